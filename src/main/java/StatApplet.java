/*
 * A window for counting the residues of a pasted DNA or protein sequence. Pressing Go takes the
 * text area's contents, cuts everything up to and including the prompt text, drops characters that
 * are not identifier-start characters and upper-cases the rest. It then sends that to stat with
 * the combo box index, and the counts and percentages go into the monospaced result pane. Clear
 * restores the prompt, Print hands the result text to Print, and main runs the same panel inside
 * its own Frame by calling init itself.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class StatApplet extends Applet {
   
    public StatApplet() {

    }
  
    public void init() {
	this.setSize(appletW, appletH);
	this.setLayout(new BorderLayout());
	sequenceArea.setText(start);
	this.add(new JScrollPane(sequenceArea), BorderLayout.NORTH);
	this.add(new JScrollPane(resultPane), BorderLayout.CENTER);
	JPanel pc = new JPanel();
	typeBox = new JComboBox(types);
	pc.add(typeBox);
	pc.add(go);
	pc.add(clear);
	pc.add(print);
	this.add(pc, BorderLayout.SOUTH);

	// typeBox is only read when the button fires, by which time init has already assigned it.
	go.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    String inp = sequenceArea.getText();
		    inp = removeFirstLine(inp);
		    inp = removeAllNonLetters(inp);
		    resultPane.setText(stat(inp.toUpperCase(), typeBox.getSelectedIndex()));
		}
	    });

	clear.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    sequenceArea.setText(start);
		    resultPane.setText("");
		}
	    });

	print.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    new Print(resultPane.getText());
		}
	    });
	
	resultPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
	pc.setBackground(new Color(238, 213, 183));
	go.setBackground(Color.white);
	clear.setBackground(Color.white);
	print.setBackground(Color.white);
	typeBox.setBackground(Color.white);
	}

    /**
     * Builds the shared instance on first call only. main makes its own separate instance.
     */
    public static StatApplet getStatApplet(){
	if (_instance == null){
	    _instance = new StatApplet();
	}
	return _instance;
    }

    private static StatApplet _instance = null;

    private TextArea sequenceArea = new TextArea(8,10);
    private JEditorPane resultPane = new JEditorPane();
    private JButton go = new JButton("Go");
    private JButton clear = new JButton("Clear");
    private JButton print = new JButton("Print");
    private final String start = "Paste (Ctrl-v or Apple-v) single-letter code DNA/protein sequence here:";
    private JComboBox typeBox;
    private final String[] types = {"DNA", "Protein"};
    /**
     * Both the applet in init and the frame in main are sized from these.
     */
    private static int appletW = 850;
    private static int appletH = 500;
    
     /**
      * Index 0 of types is DNA and 1 is Protein. Any other index gives an empty string.
      */
     public String stat (String inp, int type){
         
         String out = "";
         
         if (type == 0) /* DNA */
             out += countDNA(inp);
         else if (type == 1)
             out += countProtein(inp);

        return out;
     }
     
     public String countDNA(String inp) {
         
         // Needed when called directly, because only the Go path upper-cases beforehand.
         inp = inp.toUpperCase();
         
        
         float A = 0.0f;
         float C = 0.0f;
         float G = 0.0f;
         float T = 0.0f;
         
         // ambiguity codes split their count among the bases they stand for
         for (int i=0; i< inp.length(); i++){
             // Characters that match no case, such as X or digits, add nothing, so they stay out
             // of the total.
             switch (inp.charAt(i)) {
                 case 'A': A += 1;
                     break;
                 case 'C': C += 1;
                     break;
                 case 'G': G += 1;
                     break;
                 case 'T': T += 1;
                     break;
                 // U is counted as T, so RNA sequences share the T(U) row.
                 case 'U': T += 1;
                     break;
	     case 'M':
		 A+=0.5;
		 C+=0.5;
		 break;
	     case 'K':
		 G+=0.5;
		 T+=0.5;
		 break;
	     case 'R':
		 A+=0.5;
		 G+=0.5;
		 break;

	     case 'Y':
		 C+=0.5;
		 T+=0.5;
		 break;

	     case 'S':
		 C+=0.5;
		 G+=0.5;
		 break;

	     case 'W':
		 A+=0.5;
		 T+=0.5;
		 break;

	     // Three-way codes add 0.333 each, so each contributes 0.999 rather than 1 to the total.
	     case 'B':
		 G+=0.333;
		 C+=0.333;
		 T+=0.333;
		 break;

	     case 'D':
		 A+=0.333;
		 G+=0.333;
		 T+=0.333;
		 break;

	     case 'H':
		 A+=0.333;
		 C+=0.333;
		 T+=0.333;
		 break;

	     case 'V':
		 A+=0.333;
		 C+=0.333;
		 G+=0.333;
		 break;

	     case 'N':
		 A+=0.25;
		 C+=0.25;
		 G+=0.25;
		 T+=0.25;
		 break;
             }
             
         }
         // Counts are truncated by the int cast, so fractional shares from ambiguity codes do not
         // show. Percent is rounded to tenths: A=1 of total 3 gives 1000/3 = 333.3, rounded to
         // 333, then /10. gives 33.3%. On empty input the float division yields NaN, Math.round
         // gives 0, and every row shows 0.0%.
         String out1 = "Nucleotide\tCount\tPercent\n";
		     out1 += "    A     \t  " + (int)A + "\t  " +
			 (Math.round(A*1000/(A+C+G+T)))/10. + "%\n";
	    
		     out1 += "    C     \t  " + (int)C + "\t  " +
			 (Math.round(C*1000/(A+C+G+T)))/10. + "%\n";
	    
		     out1 += "    G     \t  " + (int)G + "\t  " +
			 (Math.round(G*1000/(A+C+G+T)))/10. + "%\n";
	    
		     out1 += "    T(U)  \t  " + (int)T + "\t  " +
			 (Math.round(T*1000/(A+C+G+T)))/10. + "%\n";
	    
		     out1 += "    AT    \t  " + (int)(A+T) + "\t  " +
			 (Math.round((A+T)*1000/(A+C+G+T)))/10. + "%\n";
	    
		     out1 += "    CG    \t  " + (int)(C+G) + "\t  " +
			 (Math.round((G+C)*1000/(A+C+G+T)))/10. + "%\n";
	    
         return out1;
    }
    
    public String countProtein(String inp){
        // The order of letters fixes the index of each count in the count array.
        String aminoAcids =  "GPAVLIMCFYWHKRQNEDSTX*";    
        
        inp = inp.toUpperCase();         
        float[] count = new float[aminoAcids.length()];
        String out = "";
        String out1 = "";
	

        for (int i=0; i< inp.length(); i++){
            // Each residue is compared with every code. Letters not in the list, such as B or Z,
            // are not counted and stay out of totalN.
            String residue = inp.substring(i, i+1);
            for (int j=0; j< aminoAcids.length(); j++){
                if (aminoAcids.substring(j,j+1).equals(residue)){
                    count[j] += 1;
                }
            }
        
        }
	
	// X and * are counted and included in totalN but belong to none of the four groups, so the
	// group percentages can sum to under 100%.
	float totalN = 0;
	for (int x=0; x< count.length; x++){
	    totalN += count[x];
	}
	    
        out += "Amino Acid\tCount\tPercent\n";

        for (int k=0; k< count.length; k++){
            out += "   " + aminoAcids.substring(k,k+1) + "     \t" ;
            out += "  " + count[k] + "  \t";
            out += "  " + Math.round(count[k]*1000/totalN)/10. + "%\n";
        }


	// Indices follow aminoAcids: 11-13 are HKR and 16-17 are ED.
	float basicAA = (count[11] + count[12] + count[13]);
	float acidicAA = (count[16]+ count[17]);
	// These indices are A, G, V, I, L, M, F and P.
	float nonpolar = count[2] + count[0] + count[3] + count[5] + count[4] + count[6] + count[8] +count[1] ;
	// These indices are W, Y, C, S, T, N and Q.
	float polar = count[10]+ count[9] + count[7] + count[18] + count[19] + count[15] + count[14];
	
	out1 += "Acidic Amino Acids (DE)\n";
	out1 += "         \t  " + acidicAA + "   \t" + "  " + Math.round(acidicAA*1000/totalN)/10. + "%\n";
	out1 += "Basic Amino Acids (HKR)\n";
	out1 += "         \t  " + (basicAA) + "   \t" + "  " + Math.round((basicAA)*1000/totalN)/10. + "%\n";
	out1 += "Hydrophobic non-polar (AFGILMPV)\n";
	out1 += "         \t  " + nonpolar + "   \t" + "  " + Math.round((nonpolar)*1000/totalN)/10. + "%\n";
	out1 += "Polar, uncharged (CNQSTWY)\n";
	out1 += "         \t  " + polar + "   \t" + "  " + Math.round((polar)*1000/totalN)/10. + "%\n";

        return out + out1;
    }
    
    public String removeFirstLine(String inp){
	// If the prompt is absent the text is kept whole, apart from the trim.
	if (inp.indexOf(start) > -1)
	    inp = inp.substring(inp.indexOf(start) + start.length(), inp.length());
	return inp.trim();
    }

    /**
     * Compacts in place. x first skips the leading run of kept characters, then later kept
     * characters are copied down to x, and the tail is cut off. For "AC G1T", x stops at 2 (the
     * space), G moves to 2, 1 is skipped, T moves to 3, and the length is set to 4, giving "ACGT".
     * isJavaIdentifierStart also keeps characters such as '_' and '$'.
     */
    public String removeAllNonLetters(String buf){
	StringBuffer sb = new StringBuffer(buf);
	int x = 0;
	while (x < sb.length() && Character.isJavaIdentifierStart(sb.charAt(x))){
	    x++;
	}
	if (x < sb.length()){
	    for (int y=x+1; y < sb.length(); y++ ){
		if (Character.isJavaIdentifierStart(sb.charAt(y))){
		    sb.setCharAt(x, sb.charAt(y));
		    x++;
		}
	    }
	} 
	sb.setLength(x);
	return sb.toString();
    }

    /**
     * Uses the same compaction as removeAllNonLetters, keeping every character that is not a
     * digit.
     */
    public String removeAllNumbers(String buf) {
	StringBuffer sb = new StringBuffer(buf);
	int x = 0;
	while (x < sb.length() && !Character.isDigit(sb.charAt(x))){
	    x++;
	}
	if (x < sb.length()){
	    for (int y=x+1; y < sb.length(); y++ ){
		if (!Character.isDigit(sb.charAt(y))){
		    sb.setCharAt(x, sb.charAt(y));
		    x++;
		}
	    }
	}
	sb.setLength(x);
	return sb.toString();
    }

    
    public static void main(String [] args){
	StatApplet ra = new StatApplet();
	final Frame f = new Frame();
	f.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
		    f.dispose();
		}});
	f.setTitle("Res Stat 1.0");
	f.add(ra, BorderLayout.CENTER);
	// Outside a browser nothing calls init, so it is called here after the applet is added to the
	// frame.
	ra.init();
	f.setSize(appletW,appletH);
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the frame. On a 1920x1080 screen the 850x500 frame is placed at (535, 290).
	f.setLocation((d.width-f.getSize().width)/2, (d.height-f.getSize().height)/2);
	f.setVisible(true);
    }
}
