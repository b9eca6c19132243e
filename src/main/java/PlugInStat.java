// The plug-in class that implements the interface PlugInI
public class PlugInStat implements PlugInI {
 
 /**
  * Opens the statistics tool in a standalone window through StatApplet.main.
  */
 public void execute(){
  StatApplet.getStatApplet();
  StatApplet.main(new String[] {"StatApplet"});
 }
}
