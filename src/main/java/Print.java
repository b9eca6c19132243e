import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Prints the text it is given, such as the result table, after the system print dialog. Cancel
 * prints nothing.
 */
public class Print implements Printable {

    public Print(String text) {
	lines = text.split("\n");
	PrinterJob job = PrinterJob.getPrinterJob();
	job.setPrintable(this);
	try {
	    if (job.printDialog())
		job.print();
	} catch (PrinterException e) {
	    JOptionPane.showMessageDialog(null, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
	}
    }

    private String[] lines;

    /**
     * Draws the lines of one page in the result pane's font. Lines that do not fit go on the next
     * page.
     */
    public int print(Graphics g, PageFormat pf, int page) {
	g.setFont(new Font("Monospaced", Font.PLAIN, 12));
	FontMetrics fm = g.getFontMetrics();
	int perPage = Math.max(1, (int)(pf.getImageableHeight() / fm.getHeight()));
	if (page * perPage >= lines.length)
	    return NO_SUCH_PAGE;
	int y = (int)pf.getImageableY() + fm.getAscent();
	for (int i = page * perPage; i < lines.length && i < (page + 1) * perPage; i++){
	    g.drawString(expandTabs(lines[i]), (int)pf.getImageableX(), y);
	    y += fm.getHeight();
	}
	return PAGE_EXISTS;
    }

    /**
     * drawString drops tabs, so each tab becomes spaces up to the next 8-column stop, as on screen.
     */
    private String expandTabs(String line) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < line.length(); i++){
	    if (line.charAt(i) == '\t'){
		do {
		    sb.append(' ');
		} while (sb.length() % 8 != 0);
	    } else
		sb.append(line.charAt(i));
	}
	return sb.toString();
    }
}
