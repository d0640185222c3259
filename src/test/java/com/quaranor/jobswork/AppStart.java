package com.quaranor.jobswork;

import com.quaranor.jobswork.UI.personal.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the API stand-in, then the launcher screen under Robolectric, printing the texts that it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTest app = new AppTest();
        app.startServer();
        System.out.println(String.join("\n", AppTest.texts(Robolectric.buildActivity(RegisterActivity.class).setup().get().getWindow().getDecorView())));
        app.stopServer();
    }
}
