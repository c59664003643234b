/*
 * Runs the app's start-up under Robolectric and prints where it ends. start() builds
 * WelcomeActivity and drains its tasks, then builds each activity the current one starts, with
 * that intent, until one starts nothing. print walks the final window's view tree and writes each
 * shown text or hint.
 */
package com.velrolor.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrolor.agent.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): opens WelcomeActivity against the backend stand-in, follows the app's own
 * start-up and prints the screen it reaches with its visible texts. Not a test: surefire's patterns leave it out.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + server.url());
        // setup() takes the activity through create, start and resume, so its start-up runs before
        // the tasks are drained.
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        runTasks();
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            runTasks();
        }
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name a component, whose class name is loaded as an Activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint instead; Buttons and other TextView subclasses
            // print as text and are not searched further.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
