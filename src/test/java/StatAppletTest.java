/*
 * Tests StatApplet through its init-built components. The tests read the prompt, type a sequence
 * after it, pick a combo box index, click a button on the event thread and read the output pane.
 * The remaining tests call the counting, filtering and parsing methods directly, and check that
 * the plug-in opens a visible "Res Stat 1.0" frame holding the applet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class StatAppletTest {

    private final StatApplet applet = new StatApplet();
    private String prompt;

    @Before
    public void init() {
	applet.init();
	// The prompt is the text area's initial text; click types sequences after it, and the Clear
	// test compares against it.
	prompt = find(applet, TextArea.class, null).getText();
    }

    /** The first component under c of the given type, and with the given text where it is a button. */
    private static <T> T find(Container c, Class<T> type, String text) {
	for (Component child : c.getComponents()){
	    // Text is only given with AbstractButton as the type, because the match casts the child to
	    // a button.
	    if (type.isInstance(child) && (text == null || ((AbstractButton)child).getText().equals(text)))
		return type.cast(child);
	    // The search is depth-first, so a match inside an earlier child wins over a later sibling.
	    if (child instanceof Container){
		T found = find((Container)child, type, text);
		if (found != null)
		    return found;
	    }
	}
	return null;
    }

    /** Types the sequence after the prompt, picks the type and clicks the button; returns the output. */
    private String click(String sequence, int type, String button) throws Exception {
	find(applet, TextArea.class, null).setText(prompt + "\n" + sequence);
	// invokeAndWait makes the selection and click finish on the event thread before the output is
	// read.
	SwingUtilities.invokeAndWait(() -> {
		find(applet, JComboBox.class, null).setSelectedIndex(type);
		find(applet, AbstractButton.class, button).doClick();
	    });
	return find(applet, JEditorPane.class, null).getText();
    }

    @Test
    public void plugInOpensTheWindow() {
	PlugInI plugIn = new PlugInStat();
	plugIn.execute();
	Frame shown = null;
	for (Frame f : Frame.getFrames())
	    if (f.isVisible() && "Res Stat 1.0".equals(f.getTitle()))
		shown = f;
	assertTrue(shown != null && find(shown, StatApplet.class, null) != null);
	shown.dispose();
    }

    @Test
    public void goCountsDNA() throws Exception {
	String out = click("acg tt", 0, "Go");
	// Both Ts give 40.0% only with five letters in the total, so the space is not counted.
	assertTrue(out, out.contains("    T(U)  \t  2\t  40.0%\n"));
    }

    @Test
    public void goCountsProtein() throws Exception {
	String out = click("DEHHKRAW", 1, "Go");
	// DEHHKRAW has 8 residues: DE gives 2 (25%), HHKR gives 4 (50%), and A and W give 1 each
	// (12.5%).
	assertTrue(out, out.startsWith("Amino Acid\tCount\tPercent\n   G     \t  0.0  \t  0.0%\n"));
	assertTrue(out, out.contains("Acidic Amino Acids (DE)\n         \t  2.0   \t  25.0%\n"
		+ "Basic Amino Acids (HKR)\n         \t  4.0   \t  50.0%\n"
		+ "Hydrophobic non-polar (AFGILMPV)\n         \t  1.0   \t  12.5%\n"
		+ "Polar, uncharged (CNQSTWY)\n         \t  1.0   \t  12.5%\n"));
    }

    @Test
    public void clearRestoresThePrompt() throws Exception {
	click("ACGT", 0, "Go");
	assertEquals("", click("ACGT", 0, "Clear"));
	assertEquals(prompt, find(applet, TextArea.class, null).getText());
    }

    @Test
    public void countDNASplitsAmbiguityCodes() {
	assertTrue(applet.countDNA("u").contains("    T(U)  \t  1\t  100.0%"));
	// An ambiguity code spreads one letter over its bases. R puts half on A and half on G: each
	// shows 50% while its count stays 0.
	assertTrue(applet.countDNA("R").contains("    A     \t  0\t  50.0%\n    C     \t  0\t  0.0%\n    G     \t  0\t  50.0%"));
	assertTrue(applet.countDNA("B").contains("    C     \t  0\t  33.3%\n    G     \t  0\t  33.3%\n    T(U)  \t  0\t  33.3%"));
	// Each N adds a quarter to every base, so four Ns count A as 1, which is 25%.
	assertTrue(applet.countDNA("NNNN").contains("    A     \t  1\t  25.0%"));
	assertTrue(applet.countDNA("").contains("    AT    \t  0\t  0.0%\n    CG    \t  0\t  0.0%"));
    }

    @Test
    public void countProteinCountsXAndStarInTheTotalOnly() {
	// All 9 characters make the total: * is 1/9 = 11.1% and HKR is 3/9 = 33.3%, although X and *
	// are in no group.
	String out = applet.countProtein("DEHKRAWX*");
	assertTrue(out, out.contains("   *     \t  1.0  \t  11.1%\n"));
	assertTrue(out, out.contains("Basic Amino Acids (HKR)\n         \t  3.0   \t  33.3%\n"));
    }

    @Test
    public void removeFirstLineDropsThePromptOnly() {
	// A first line holding the prompt is dropped together with the text before the prompt; a first
	// line without it stays and is only trimmed.
	assertEquals("AC G", applet.removeFirstLine("x " + prompt + "\n AC G \n"));
	assertEquals("x AC", applet.removeFirstLine(" x AC\n"));
    }

    @Test
    public void filtersDropTheirCharacters() {
	assertEquals("ACG_$", applet.removeAllNonLetters("AC 1G*_$"));
	assertEquals("A C*", applet.removeAllNumbers("A1 C2*"));
    }

    @Test
    public void statOfAnUnknownTypeIsEmpty() {
	// Index 2 is neither of the types used above, and the result is empty.
	assertEquals("", applet.stat("ACGT", 2));
    }
}
