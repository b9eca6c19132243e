/*
 * Builds a Print for the DNA count table while a loop closes every visible dialog, so the
 * constructor returns without printing. It then renders page 0 into an image, checks that
 * something was drawn, and checks that page 1 does not exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

public class PrintTest {

    @Test
    public void printsTheTableInPages() throws Exception {
	Print[] print = new Print[1];
	// The constructor waits in the print dialog, so it runs on its own thread while this thread
	// closes the dialog.
	Thread t = new Thread(() -> print[0] = new Print(new StatApplet().countDNA("ACGT")));
	t.start();
	while (t.isAlive()){
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog && w.isVisible())
		    w.dispose();
	    t.join(100);
	}
	// A TYPE_INT_ARGB image starts with every pixel zero, so any nonzero pixel was drawn by print.
	BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_ARGB);
	assertEquals(Printable.PAGE_EXISTS, print[0].print(page.createGraphics(), new PageFormat(), 0));
	boolean ink = false;
	for (int x = 0; x < page.getWidth(); x++)
	    for (int y = 0; y < page.getHeight(); y++)
		ink |= page.getRGB(x, y) != 0;
	assertTrue(ink);
	assertEquals(Printable.NO_SUCH_PAGE, print[0].print(page.createGraphics(), new PageFormat(), 1));
    }
}
