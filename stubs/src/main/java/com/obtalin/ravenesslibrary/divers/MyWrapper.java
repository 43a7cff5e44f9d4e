// Stand-in for the maker's ravenesslibrary MyWrapper: base of the async API wrappers; the app
// only uses its loading callback type.
package com.obtalin.ravenesslibrary.divers;

public class MyWrapper {

    /**
     * Told when a wrapper's request starts and ends (before its result callback).
     */
    public interface MyOnEventLoading {
        void startLoading();

        void endLoading();
    }
}
