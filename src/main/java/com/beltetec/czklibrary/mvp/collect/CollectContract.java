/*
 * Callbacks the screen receives for the results of collecting and uncollecting a story.
 */
package com.beltetec.czklibrary.mvp.collect;

public interface CollectContract {
    interface View {
        void collectOk(String message);

        void collectError(String tip);

        void cancelCollectOk(String message);

        void cancelCollectError(String tip);
    }
}
