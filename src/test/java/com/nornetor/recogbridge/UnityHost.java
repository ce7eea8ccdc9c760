/*
 * Drives the bridge end to end the way the game would, reading its settings from system
 * properties. These are the dictionary path (default stubs/dictionary.txt), chars (kanji,
 * hiragana, otherwise all), punctuation, and ink, the path of a text file with one stroke per
 * line. It prints every value it reads back instead of asserting. It then shows the log line from
 * DummySwitchCase, clears, recognizes again to print the status with no ink, and closes.
 */
package com.nornetor.recogbridge;

import java.nio.file.*;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start (see README): plays the Unity game's part. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        BridgeUnity bridge = new BridgeUnity();
        System.out.println(bridge.SayHello() + "\nexternal path: " + bridge.GetExternalPath());
        bridge.Init(System.getProperty("dictionary", "stubs/dictionary.txt"));
        System.out.println("initialized: " + bridge.IsInitialized());
        String chars = System.getProperty("chars", "all");
        // Any other value of chars, including a misspelling, falls back to SetAll.
        if (chars.equals("kanji")) bridge.SetKanji(); else if (chars.equals("hiragana")) bridge.SetHiragana(); else bridge.SetAll();
        // Boolean.getBoolean is true only when the property punctuation is set to "true", ignoring
        // case, so leaving it out turns one-line punctuation off.
        bridge.SetOneLinePunctuation(Boolean.getBoolean("punctuation"));
        System.out.println("hiragana " + bridge.GetHiraganaFlag() + ", katakana " + bridge.GetKatakanaFlag()
                + ", kanji " + bridge.GetKanjiFlag() + ", one line " + bridge.GetOneLineFlag());
        // The ink property has no default, so without it Paths.get receives null and the run stops
        // before any ink is sent.
        for (String stroke : Files.readAllLines(Paths.get(System.getProperty("ink")))) {
            // Integers on a line may be split by spaces, commas or both and are read as x,y pairs,
            // for example "0,0 99,0". An odd count makes the second nextInt throw, and an empty
            // line still calls AddStrokes with no points.
            Scanner xy = new Scanner(stroke).useDelimiter("[ ,]+");
            while (xy.hasNextInt()) bridge.AddPoint(xy.nextInt(), xy.nextInt());
            bridge.AddStrokes();
        }
        bridge.Recognize();
        System.out.println("result: " + bridge.GetRecognitionResult() + "\ncandidates: " + bridge.GetRecognitionCandidate()
                + "\nas one character: " + bridge.HandsInkRecognizeAsSingleCharacter() + "\nstatus: " + bridge.GetStatus());
        // Robolectric's captured log is echoed to standard output from here on, so the message
        // from DummySwitchCase appears in the console.
        ShadowLog.stream = System.out;
        bridge.DummySwitchCase();
        bridge.Clear();
        bridge.Recognize();
        System.out.println("status after Clear: " + bridge.GetStatus());
        bridge.Close();
    }
}
