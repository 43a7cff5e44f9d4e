package com.milanix.turquie;

import org.junit.Test;

/**
 * The README's start command, not part of the test suite: starts the app against the stub radio
 * API and prints what its screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        // launch() only waits for list items, so this also waits for the loading page to go.
        waitFor(() -> !activity.findViewById(R.id.include_page_loading).isShown());
        System.out.println("=== " + activity.getTitle() + " ===");
        System.out.print(screen(activity.getWindow().getDecorView()));
    }
}
