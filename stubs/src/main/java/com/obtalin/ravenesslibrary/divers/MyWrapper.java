// Stand-in for the maker's ravenesslibrary MyWrapper: only its loading callback type is used.
package com.obtalin.ravenesslibrary.divers;

public class MyWrapper {

    // endLoading comes before the result callback.
    public interface MyOnEventLoading {
        void startLoading();

        void endLoading();
    }
}
