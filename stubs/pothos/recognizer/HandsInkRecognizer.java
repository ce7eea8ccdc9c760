// Stand-in for the pothos handwriting recognizer, which no registry serves: it ranks the characters
// of stubs/dictionary.txt by how well the directions of their strokes match the ink's.
package pothos.recognizer;

import android.graphics.Point;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class HandsInkRecognizer {
    /** Keypad digits of the directions, clockwise from rightward (y grows downward); 5 is a dot. */
    private static final String DIRECTIONS = "63214789";
    private String path;
    private List<String[]> dictionary;
    private final Set<String> off = new HashSet<>();
    private final List<Point[]> strokes = new ArrayList<>();
    private Result result = new Result(List.of());

    public record Result(List<String> candidates) {
        public String getResultString() {
            return candidates.stream().map(c -> c.substring(0, Math.min(1, c.length()))).collect(Collectors.joining());
        }

        public String getRecognitionCandidateList(int i) { return i < candidates.size() ? candidates.get(i) : ""; }
    }

    public void HandsInkSetDictionaryPath(String path) { this.path = path; }

    public ProcessingStatus HandsInkInitialize() {
        try {
            dictionary = Files.readAllLines(Paths.get(path)).stream().filter(l -> !l.startsWith("#"))
                    .map(l -> l.split(" ")).collect(Collectors.toList());
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return ProcessingStatus.SRE_NoMatter;
    }

    private void set(String characterClass, boolean on) { if (on) off.remove(characterClass); else off.add(characterClass); }

    public void HandsInkSetHiragana(boolean on) { set("Hiragana", on); }
    public void HandsInkSetKatakana(boolean on) { set("Katakana", on); }
    public void HandsInkSetAlphabet(boolean on) { set("Alphabet", on); }
    public void HandsInkSetJis1Kanji(boolean on) { set("Jis1Kanji", on); }
    public void HandsInkSetJis2Kanji(boolean on) { set("Jis2Kanji", on); }
    public void HandsInkSetNumeric(boolean on) { set("Numeric", on); }
    public void HandsInkSetSymbol(boolean on) { set("Symbol", on); }
    public void HandsInkSetGreek(boolean on) { set("Greek", on); }
    public void HandsInkSetPunctuation(boolean on) { set("Punctuation", on); }
    public boolean HandsInkGetHiragana() { return !off.contains("Hiragana"); }
    public boolean HandsInkGetKatakana() { return !off.contains("Katakana"); }
    public boolean HandsInkGetJis1Kanji() { return !off.contains("Jis1Kanji"); }
    public boolean HandsInkGetPunctuation() { return !off.contains("Punctuation"); }

    public void HandsInkAddStroke(Point[] stroke) { if (stroke.length > 0) strokes.add(stroke); }

    /** A stroke wholly right of all ink before it starts a new character. */
    public ProcessingStatus HandsInkRecognize() {
        if (dictionary == null) return ProcessingStatus.SRE_NotAvailable;
        if (strokes.isEmpty()) return ProcessingStatus.SRE_IllegalArg;
        List<List<Point[]>> characters = new ArrayList<>();
        int right = Integer.MIN_VALUE;
        for (Point[] stroke : strokes) {
            IntSummaryStatistics x = Arrays.stream(stroke).mapToInt(p -> p.x).summaryStatistics();
            if (x.getMin() > right) characters.add(new ArrayList<>());
            right = Math.max(right, x.getMax());
            characters.get(characters.size() - 1).add(stroke);
        }
        result = new Result(characters.stream().map(this::rank).collect(Collectors.toList()));
        return ProcessingStatus.SRE_NoMatter;
    }

    public Result HandsInkGetRecognitionResult() { return result; }

    public String HandsInkRecognizeAsSingleCharacter() {
        return dictionary == null || strokes.isEmpty() ? "" : new Result(List.of(rank(strokes))).getResultString();
    }

    public void HandsInkClear() {
        strokes.clear();
        result = new Result(List.of());
    }

    public void HandsInkClose() {
        HandsInkClear();
        dictionary = null;
    }

    /** The five best characters that are on; another stroke count ranks lowest. */
    private String rank(List<Point[]> character) {
        String ink = character.stream().map(s -> "" + direction(s)).collect(Collectors.joining());
        return dictionary.stream().filter(e -> !off.contains(e[1])).sorted(Comparator.comparingInt(e -> {
            int score = ink.length() == e[2].length() ? 0 : 1000;
            for (int i = 0; i < Math.min(ink.length(), e[2].length()); i++) {
                int a = DIRECTIONS.indexOf(ink.charAt(i)), b = DIRECTIONS.indexOf(e[2].charAt(i)), d = Math.abs(a - b);
                score += a < 0 || b < 0 ? (a == b ? 0 : 2) : Math.min(d, 8 - d);
            }
            return score;
        })).limit(5).map(e -> e[0]).collect(Collectors.joining());
    }

    /** From the first point to the last; a dot where they (nearly) meet. */
    private static char direction(Point[] stroke) {
        Point a = stroke[0], b = stroke[stroke.length - 1];
        if (Math.hypot(b.x - a.x, b.y - a.y) < 10) return '5';
        return DIRECTIONS.charAt((int) (Math.round(Math.atan2(b.y - a.y, b.x - a.x) / Math.PI * 4) + 8) % 8);
    }
}
