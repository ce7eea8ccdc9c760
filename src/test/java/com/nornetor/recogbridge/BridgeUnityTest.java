/*
 * Exercises BridgeUnity under Robolectric by sending ink as straight two-point strokes and
 * checking the recognized text, the character-class flags it reports and its status strings. The
 * instance initializer calls Init with stubs/dictionary.txt, so every test starts on an
 * initialized bridge. The recognize helper is the shared path: it sends each stroke, then
 * recognizes and returns the result string. Calling recognize with no coordinates recognizes again
 * whatever ink the bridge still holds. Order matters inside each test, since later assertions
 * depend on the ink and settings left by earlier calls.
 */
package com.nornetor.recogbridge;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeUnityTest {
    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * bridge and its own Init call.
     */
    private final BridgeUnity bridge = new BridgeUnity();

    { bridge.Init("stubs/dictionary.txt"); }

    /**
     * Coordinates come in groups of four, x1 y1 x2 y2, and each group becomes one stroke from the
     * first point to the second. For example, (0, 0, 99, 0) is one left-to-right stroke at y 0.
     * The length must be a multiple of four.
     */
    private String recognize(int... xy) {
        for (int i = 0; i < xy.length; i += 4) {
            bridge.AddPoint(xy[i], xy[i + 1]);
            bridge.AddPoint(xy[i + 2], xy[i + 3]);
            // This is called once per group, so each group is sent as a separate stroke rather
            // than merged with the next.
            bridge.AddStrokes();
        }
        bridge.Recognize();
        return bridge.GetRecognitionResult();
    }

    @Test
    public void initNeedsAReadableDictionary() {
        assertTrue(bridge.IsInitialized());
        BridgeUnity other = new BridgeUnity();
        // A dictionary path that can't be read must fail with an unchecked exception, not a
        // status, and must leave that bridge uninitialized.
        assertThrows(RuntimeException.class, () -> other.Init("stubs/missing.txt"));
        assertFalse(other.IsInitialized());
    }

    @Test
    public void choiceOfCharactersChangesTheResult() {
        bridge.SetKanji();
        // The test expects two horizontal strokes that overlap in x, 60 units apart in y, to stay
        // one character, read as 二 while only kanji are on.
        assertEquals("二", recognize(0, 0, 99, 0, 0, 60, 99, 60));
        assertTrue(bridge.GetKanjiFlag() && !bridge.GetHiraganaFlag());
        bridge.SetHiragana();
        // No new ink is sent, so the same two strokes are read again. The test expects こ once only
        // hiragana are on, so a class switch applies without Clear.
        assertEquals("こ", recognize());
        assertTrue(bridge.GetHiraganaFlag() && !bridge.GetKatakanaFlag() && !bridge.GetKanjiFlag());
        bridge.SetAll();
        assertTrue(bridge.GetKatakanaFlag() && bridge.GetKanjiFlag());
    }

    @Test
    public void punctuationOnlyWhileOneLinePunctuationHolds() {
        bridge.SetOneLinePunctuation(false);
        // Start and end coincide here, giving a dot. With one-line punctuation off it must not
        // come out as 。.
        assertNotEquals("。", recognize(0, 0, 0, 0));
        assertFalse(bridge.GetOneLineFlag());
        bridge.SetOneLinePunctuation(true);
        assertEquals("。", recognize());
    }

    @Test
    public void strokesSideBySideGiveOneCharacterEach() {
        bridge.SetKanji();
        // The first two strokes span x 0..99 and the last two span x 200..299, so the test expects
        // two characters, 十 then 二. The candidate string must begin with the first character's
        // pick.
        assertEquals("十二", recognize(0, 50, 99, 50, 50, 0, 50, 99, 200, 0, 299, 0, 200, 60, 299, 60));
        assertTrue(bridge.GetRecognitionCandidate().startsWith("十"));
        bridge.Clear();
        recognize(0, 0, 99, 0, 200, 60, 299, 60);
        // The two strokes lie at x 0..99 and x 200..299 and would split as two characters. Asking
        // for a single character reads all the ink as one character and expects 二.
        assertEquals("二", bridge.HandsInkRecognizeAsSingleCharacter());
    }

    @Test
    public void inkIsSentByStrokeAndDroppedByClear() {
        assertEquals("一", recognize(0, 0, 99, 0));
        // This point is left pending without AddStrokes. Clear must drop it and the earlier
        // stroke, so the following AddStrokes sends nothing and recognizing with no ink reports
        // SRE_IllegalArg.
        bridge.AddPoint(0, 60);
        bridge.Clear();
        bridge.AddStrokes();
        recognize();
        assertEquals("SRE_IllegalArg", bridge.GetStatus());
    }

    @Test
    public void statusIsReportedAndLoggedInWordsUntilClose() {
        // Status comes back as the constant's name in text, and the test expects SRE_NoMatter
        // right after Init.
        assertEquals("SRE_NoMatter", bridge.GetStatus());
        bridge.Close();
        recognize(0, 0, 99, 0);
        assertEquals("SRE_NotAvailable", bridge.GetStatus());
        // The log is emptied first so that get(0) is the line written by DummySwitchCase, not
        // earlier output under the same tag.
        ShadowLog.clear();
        bridge.DummySwitchCase();
        assertEquals("dummy message: not available", ShadowLog.getLogsForTag("crimx").get(0).msg);
    }
}
