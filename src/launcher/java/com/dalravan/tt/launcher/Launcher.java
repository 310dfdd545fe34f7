package com.dalravan.tt.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the app in Robolectric, as a person would use it: starts the stand-in backend, then
 * SplashActivity (or, as `am start` would, any activity that the manifest declares, with extras),
 * then reads commands from standard input. Not a test: it only borrows Robolectric's runner.
 *
 * <pre>
 * mvn -q test-compile exec:exec@launch [-Dlaunch.args="ActivityName key=value key:int=1 ..."]
 * </pre>
 * Commands: tap ID|TEXT, type ID TEXT, back, wait SECONDS, shot FILE.png, quit.
 */
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("launcher.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(LauncherSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("!! " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
