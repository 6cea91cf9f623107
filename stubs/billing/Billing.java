// Stand-in for the app store's billing service, which can't be had here: it always answers
// unpaid; only a test's own call may set paid.
package billing;

public class Billing {
    public static boolean paid;

    public static boolean pay() {
        return paid;
    }
}
