/*
 * Abstract base for activities that should log crashes. On create, each subclass installs itself
 * as the process-wide default handler for uncaught exceptions. When a thread then throws without
 * catching, the full stack trace is logged and MainActivity is started with the trace as an extra.
 */
package com.pridanex.scout.scoutclient.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridanex.scout.activities.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import scout.common.AppLogger;

public abstract class BaseActivity extends AppCompatActivity implements
        Thread.UncaughtExceptionHandler {
    private static Thread.UncaughtExceptionHandler sDefaultHandler;
    private String tag = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is shared by every thread, so the most recently created BaseActivity
        // replaces any handler set earlier.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof BaseActivity)) {
            sDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    protected void onDestroy() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(sDefaultHandler);
        }
        super.onDestroy();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The stack trace is written into a StringWriter so it can be logged as one string and
        // passed to MainActivity under the "stackTrace" extra.
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        AppLogger.error(tag, "stackTrace:" + result);
        Intent restartApp = new Intent(this, MainActivity.class);
        restartApp.putExtra("stackTrace", result.toString());
        startActivity(restartApp);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
