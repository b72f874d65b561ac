/*
 * Runs the app once on the sample feed and storage and prints what the screen shows. JUnitCore
 * runs the nested Robolectric test from main, because Robolectric needs its runner to set up
 * Android classes. Texts are collected from the visible view tree and ordered by their vertical
 * place on screen.
 */
package com.evlenix.tips;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, with the sample feed of stubs/ served on
 * 127.0.0.1 and the storage stand-in reading stubs/, and prints the screen's texts top to bottom.
 * `mvn -q test-compile exec:java`; not a test.
 */
public class RunApp {

  public static void main(String[] args) {
    // Exit code 0 only when the run succeeded.
    System.exit(JUnitCore.runClasses(Screen.class).wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Screen {
    @Test
    public void show() throws Exception {
      // The storage folder can be changed with -Dtips.storage.dir. pointAt then writes the chosen
      // folder back into that property.
      AppHarness.pointAt(Files.readString(new File("stubs/kos_inf.txt").toPath()),
          new File(System.getProperty("tips.storage.dir", "stubs")));
      MainActivity activity = AppHarness.start().get();
      List<TextView> texts = new ArrayList<>();
      collect(activity.getWindow().getDecorView(), texts);
      // Sorted by the top edge on screen. The sort is stable, so views on the same row keep their
      // order in the view tree.
      texts.sort(Comparator.comparingInt(view -> {
        int[] place = new int[2];
        view.getLocationOnScreen(place);
        return place[1];
      }));
      for (TextView view : texts) System.out.println(view.getText());
    }

    private void collect(View view, List<TextView> texts) {
      // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
      // skipped whole.
      if (!view.isShown()) return;
      // Empty texts are left out so only visible words are printed.
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
        texts.add((TextView) view);
      }
      if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
          collect(((ViewGroup) view).getChildAt(i), texts);
        }
      }
    }
  }
}
