package com.britenor.jjx;

import com.britenor.jjx.activity.EcmobileMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the launcher against the stubs/ shop server, its home texts printed. */
public class StartHome extends AppTest {

    @Test
    public void start() throws Exception {
        final EcmobileMainActivity home = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        // Waits for more than eight texts, taken as the server's home data having reached the
        // screen.
        waitFor(() -> texts(home).size() > 8);
        System.out.println("== home screen ==");
        for (String text : texts(home)) {
            System.out.println(text);
        }
    }
}
