/*
 * Wraps a HandsInkRecognizer handwriting recognizer behind methods that take plain numbers and
 * return strings or booleans. Init must run first, because it creates the point buffer and the
 * recognizer that most other methods use. Touch input flows in order: AddPoint calls fill the
 * buffer, AddStrokes hands the buffered points to the recognizer as one stroke, Recognize runs
 * recognition, and the result getters read its output. The Set methods choose which character
 * categories the recognizer considers. Clear resets both the buffer and the recognizer's strokes.
 */
package com.nornetor.recogbridge;

import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pothos.recognizer.HandsInkRecognizer;
import pothos.recognizer.ProcessingStatus;

public class BridgeUnity {
    private HandsInkRecognizer recognizer;
    private ProcessingStatus status;
    /**
     * Init sets this to true without checking the returned status, so IsInitialized reports only
     * that Init ran.
     */
    private boolean initialized = false;
    /**
     * Points of the stroke being drawn; it stays null until Init, so AddPoint before Init throws a
     * NullPointerException.
     */
    private List<Point> points;

    public BridgeUnity()
    {
    }

    public void Init(String dictionary)
    {
        Log.d("Crimx","Initializing recognition bridge...");
        points = new ArrayList<Point>();
        recognizer = new HandsInkRecognizer();
        recognizer.HandsInkSetDictionaryPath(dictionary);
        // The initialization status is kept for GetStatus and DummySwitchCase until Recognize
        // overwrites it.
        status = recognizer.HandsInkInitialize();
        initialized = true;
        Log.d("crimx","Done initializing...");
    }

    public String GetExternalPath()
    {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public boolean IsInitialized(){
        return initialized;
    }

    /**
     * Turns the seven other categories off and hiragana on, so hiragana is the only one left
     * enabled; the punctuation setting is left unchanged.
     */
    public void SetHiragana()
    {
        recognizer.HandsInkSetKatakana(false);
        recognizer.HandsInkSetAlphabet(false);
        recognizer.HandsInkSetJis1Kanji(false);
        recognizer.HandsInkSetJis2Kanji(false);
        recognizer.HandsInkSetNumeric(false);
        recognizer.HandsInkSetSymbol(false);
        recognizer.HandsInkSetGreek(false);
        recognizer.HandsInkSetHiragana(true);
    }

    /**
     * Only first-level JIS kanji is enabled; second-level JIS kanji stays off.
     */
    public void SetKanji()
    {
        recognizer.HandsInkSetHiragana(false);
        recognizer.HandsInkSetKatakana(false);
        recognizer.HandsInkSetAlphabet(false);
        recognizer.HandsInkSetJis2Kanji(false);
        recognizer.HandsInkSetNumeric(false);
        recognizer.HandsInkSetSymbol(false);
        recognizer.HandsInkSetGreek(false);
        recognizer.HandsInkSetJis1Kanji(true);
    }

    /**
     * Enables all eight categories listed here, but not punctuation.
     */
    public void SetAll()
    {
        recognizer.HandsInkSetHiragana(true);
        recognizer.HandsInkSetKatakana(true);
        recognizer.HandsInkSetAlphabet(true);
        recognizer.HandsInkSetJis2Kanji(true);
        recognizer.HandsInkSetNumeric(true);
        recognizer.HandsInkSetSymbol(true);
        recognizer.HandsInkSetGreek(true);
        recognizer.HandsInkSetJis1Kanji(true);
    }

    public boolean GetHiraganaFlag()
    {
        return recognizer.HandsInkGetHiragana();
    }

    public boolean GetKatakanaFlag()
    {
        return recognizer.HandsInkGetKatakana();
    }

    public boolean GetKanjiFlag()
    {
        // Reads only the first-level JIS flag, so this is true after both SetKanji and SetAll.
        return recognizer.HandsInkGetJis1Kanji();
    }

    public boolean GetOneLineFlag()
    {
        return recognizer.HandsInkGetPunctuation();
    }

    public void SetOneLinePunctuation(boolean flag)
    {
        recognizer.HandsInkSetPunctuation(flag);
    }

    public void AddStrokes()
    {
        // The array is sized to the buffer, so three AddPoint calls give a three-point stroke and
        // an empty buffer gives a zero-length one; the new list then starts the next stroke empty.
        recognizer.HandsInkAddStroke(points.toArray(new Point[points.size()]));
        points = new Vector<Point>();
    }

    public void AddPoint(int x, int y)
    {
        points.add(new Point(x,y));
        Log.d("Crimx", "Point (" + x + ", " + y + ") added...");
    }

    /**
     * The recognition status replaces the one stored by Init.
     */
    public void Recognize() { status = recognizer.HandsInkRecognize(); }

    public String GetRecognitionResult()
    {
        return recognizer.HandsInkGetRecognitionResult().getResultString();
    }

    public String HandsInkRecognizeAsSingleCharacter()
    {
        return recognizer.HandsInkRecognizeAsSingleCharacter();
    }

    public String GetRecognitionCandidate()
    {
        // Takes the candidate list at index 0 of the latest result.
        return recognizer.HandsInkGetRecognitionResult().getRecognitionCandidateList(0);
    }

    public void Clear()
    {
        // Drops points not yet passed to AddStrokes, as well as the strokes the recognizer already
        // holds.
        points = new Vector<Point>();
        recognizer.HandsInkClear();
    }


    public void Close()
    {
        // Leaves initialized set to true after closing.
        recognizer.HandsInkClose();
    }

    public String GetStatus()
    {
        // status is null before Init, so calling this earlier throws a NullPointerException.
        return status.toString();
    }

    /**
     * Logs a short label for the current status at error level, with "default" for any status not
     * listed.
     */
    public void DummySwitchCase()
    {
        String message = "";
        switch(status)
        {
            case SRE_NoMatter:
            {
                message = "no matter?";
                break;
            }
            case SRE_FileOpen:
            {
                message = "open";
                break;
            }
            case SRE_Other:
            {
                message = "other";
                break;
            }
            case SRE_IllegalArg:
            {
                message = "illegal arc";
                break;
            }
            case SRE_MemoryAlloc:
            {
                message = "memory alloc";
                break;
            }
            case SRE_NotAvailable:
            {
                message = "not available";
                break;
            }
            default:
            {
                message = "default";
                break;
            }
        }
        Log.e("crimx", "dummy message: " + message);
    }

    public String SayHello()
    {
        return "Hello world from plugins!";
    }
}
