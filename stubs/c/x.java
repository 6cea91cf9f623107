// Stand-in for an outside, obfuscated client-config class that can't be had here: the names are
// kept as the code writes them; it holds nothing that the code reads.
package c;

public class x {
    public static class a_2 {
        public x a() {
            return new x();
        }
    }
}
