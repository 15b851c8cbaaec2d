/*
 * Runs the app's start once and prints what is on screen as indented text trees. It prints every
 * dialog that is still showing, then the activity's content view, then each script line the
 * engine's bridge was handed, in the order it got them. The run and the activity come from AppRun:
 * started() drives the start and sets activity, which the printing then reads.
 */
package demo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import layaair.game.browser.ConchJNI;

/**
 * The app's start under Robolectric (README): launches MainActivity as the launcher would, agrees
 * to the privacy dialog, answers the permission request as the system would, then prints what the
 * screen holds and the script lines the engine was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppRun {
    @Test
    public void start() {
        started();
        // Robolectric keeps every dialog shown during the test, dismissed ones included, so only
        // those still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        System.out.println("activity " + activity.getClass().getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("script lines:");
        for (String script : ConchJNI.scripts) {
            System.out.println("  " + script);
        }
    }

    /**
     * Prints one line per view, then recurses into the children of a visible ViewGroup with two
     * more spaces of indent. A hidden group prints its own line but none of its children.
     */
    private void print(View view, String indent) {
        // A view with an id is shown by its resource entry name, so android.R.id.content prints as
        // " #content"; a view without an id adds nothing.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // Any TextView subclass, such as a Button, also shows its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Example: a gone TextView saying Hi, one level down, prints as "    TextView \"Hi\"
        // (gone)".
        String state = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + state);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
