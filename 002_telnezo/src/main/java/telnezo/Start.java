/*
 * Installs the application into a folder under the user's home directory by copying the bundled
 * JAR and icon out of the classpath, then creating a cache subdirectory. On Windows, install
 * builds a small Swing progress window on the event dispatch thread, then does each step on the
 * calling thread and ticks that step's label once it finishes. The last step enables the DONE
 * button, which ends the program. Elsewhere the same copy steps run with console messages and no
 * shortcut. Any error goes through showError, which reports it and exits the process, so later
 * steps run only if earlier ones succeeded.
 */
package telnezo;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Start
{
    /**
     * Absolute classpath prefix, resolved through TelneZoMain.class, so the lookup does not depend
     * on this class's package. Resource names always join with "/", unlike the file system paths
     * built below.
     */
    private final static String resources = "/telnezo/resources/";
    private final static String telneZoDir = "IXTEVAN";
    private final static String bptCacheDir = "CACHE";
    private final static String jarFileName = "Ixtevan";
    private final static String iconFileName = "Bpticon";
    private final static String shortcutFileName = "IXTEVAN";
    private final static String scriptFileName = "Bptscript";
    
    /**
     * Must be called off the event dispatch thread, because invokeAndWait cannot be used from that
     * thread. The Windows steps run in the fixed order JAR, icon, shortcut, cache; only the final
     * resetLabel passes true to unlock DONE.
     */
    public void install()
    {
        if( windows )
        {
            toDo = new ImageIcon( TelneZoMain.class.getResource( resources + "bullet_add_1.png" ) );
            done = new ImageIcon( TelneZoMain.class.getResource( resources + "accept.png" ) );
            
            // Set before any component is built so the new widgets pick it up; if the look and
            // feel is unavailable, the default one stays in use.
            try { UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" ); }
            catch( Exception e ) {}
            try
            {
                // Waits until the frame and every label exist, so the resetLabel calls further
                // down never see null fields.
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            public void run()
                            {
                                installFrame = new JFrame( "BPT V10.1.01 GUI Installation" );
                                // Closing the window ends the process just as DONE does, even if
                                // the install steps are still running.
                                installFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                                installPanel = new JPanel();
                                pathLabel = new JLabel( "Installtion Path:       " + path );
                                jarExtract = new JLabel( "  Extracting JAR file", toDo, JLabel.LEFT );
                                iconExtract = new JLabel( "  Extracting Icon", toDo, JLabel.LEFT );
                                shortCutCreate = new JLabel( "  Creating Short Cut", toDo, JLabel.LEFT );
                                cacheCreate = new JLabel( "  Creating Cache Directory", toDo, JLabel.LEFT );
                                doneButton = new JButton( "DONE" );
                                doneButton.setEnabled( false );
                                doneButton.addActionListener( new doneActionListener() );
                                copyRight = new JLabel( "<HTML>&#169 Copyright Example Software 2010, 2013 - All Rights Reserved</HTML>" );
                                
                                
                                GroupLayout panelLayout = new GroupLayout( installPanel );
                                installPanel.setLayout( panelLayout );
                                panelLayout.setHorizontalGroup( panelLayout.createSequentialGroup()
                                                                .addGap( 60 )
                                                                .addGroup( panelLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                                                                .addComponent( pathLabel )
                                                                                .addComponent( jarExtract )
                                                                                .addComponent( iconExtract )
                                                                                .addComponent( shortCutCreate )
                                                                                .addComponent( cacheCreate )
                                                                                .addGroup( panelLayout.createSequentialGroup()
                                                                                                .addGap( 0, 0, Short.MAX_VALUE )
                                                                                                .addComponent( doneButton )
                                                                                                .addGap( 0 )
                                                                                )
                                                                                .addGroup( panelLayout.createSequentialGroup()
                                                                                                .addGap( 0, 0, Short.MAX_VALUE )
                                                                                                .addComponent( copyRight )
                                                                                                .addGap( 0, 0, Short.MAX_VALUE )
                                                                                                .addGap( 0 )
                                                                                )
                                                                )
                                                                .addGap( 60 )
                                );
                                panelLayout.setVerticalGroup( panelLayout.createSequentialGroup()
                                                                .addGap( 40 )
                                                                .addComponent( pathLabel )
                                                                .addGap( 20 )
                                                                .addComponent( jarExtract )
                                                                .addGap( 10 )
                                                                .addComponent( iconExtract )
                                                                .addGap( 10 )
                                                                .addComponent( shortCutCreate )
                                                                .addGap( 10 )
                                                                .addComponent( cacheCreate )
                                                                .addGap( 30 )
                                                                .addComponent( doneButton )
                                                                .addGap( 20 )
                                                                .addComponent( copyRight )
                                                                .addGap( 30 )
                                );
                                
                                GroupLayout frameLayout = new GroupLayout( installFrame.getContentPane() );
                                installFrame.getContentPane().setLayout( frameLayout );
                                // The content pane gives the panel a minimum and preferred width
                                // of 450 pixels but lets it grow.
                                frameLayout.setHorizontalGroup( frameLayout.createSequentialGroup()
                                                                .addComponent( installPanel, 450, 450, Short.MAX_VALUE )
                                );
                                frameLayout.setVerticalGroup( frameLayout.createSequentialGroup()
                                                                .addComponent( installPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE )
                                );
                                
                                installFrame.pack();
                                Toolkit tk = Toolkit.getDefaultToolkit();
                                Dimension sd = tk.getScreenSize();
                                Dimension fd = installFrame.getSize();
                                // Centres the packed frame on screen, clamped at 0; for example, a
                                // 1920-pixel-wide screen and a 450-pixel frame give x = 960 - 225
                                // = 735, while a frame wider than the screen starts at x = 0.
                                installFrame.setLocation( (int)Math.max( sd.getWidth()/2.0 - fd.getWidth()/2.0, 0.0 ),
                                                          (int)Math.max( sd.getHeight()/2.0 - fd.getHeight()/2.0, 0.0 ) );
                                installFrame.show();
                            }
                        }
                );
            }
            catch( Exception e ) { }
            // Extract JAR File
            extractFile( jarFileName + ".jar" );
            resetLabel( jarExtract, false );

            // Extract ICON File
            extractFile( iconFileName + ".ico" );
            resetLabel( iconExtract, false );

            // Desktop shortcut via a VBScript
            writeStringInFile( path + File.separator + scriptFileName + ".vbs", getShortcutScript() );
            try
            {                
                // start /D makes the install folder the working directory, so the bare script name
                // resolves. exec does not wait, so the shortcut label is ticked once the script
                // has been launched, not once it has finished.
                String cmd = "CMD /C start /D\"" + path + "\" " + scriptFileName + ".vbs";
                Runtime.getRuntime().exec( cmd );
            }
            catch( Exception e )
            {   
                showError( "VBS  Short Cut Script Error\n" + e.toString() );
            }
            resetLabel( shortCutCreate, false );
             
            // Create CACHE Directory
            createDirectory( bptCacheDir );
            resetLabel( cacheCreate, true );
        }
        else
        {
            System.out.println( "\n*** Starting BPT GUI Installation for " + System.getProperty("os.name") );
            
            // Extract JAR File
            System.out.println( "\n    Extracting JAR File" );
            extractFile( jarFileName + ".jar" );

            // Extract ICON File
            System.out.println( "    Extracting Icon File" );
            // Outside Windows the PNG icon is copied instead of the ICO one, and no shortcut is
            // made.
            extractFile( iconFileName + ".png" );
             
            // Create CACHE Directory
            createDirectory( bptCacheDir );
            
            System.out.println( "\n*** BPT GUI Server Installation Completed Successfully\n    Shortcut must be installed by the user" );
        }
    }
    
    
    /**
     * Handler for DONE, which is enabled only after the last step; it closes the window and exits
     * with status 0.
     */
    public class doneActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            installFrame.dispose();
            System.exit(0);
        }
    }
    
    
    /**
     * Copies a resource from the top of the resources prefix straight into the install folder.
     */
    private int extractFile( String file )
    {
        return extractFile( null, file );
    }
    
    
    /**
     * Copies resource resources + dir + "/" + file to path/dir/file, or resources + file to
     * path/file when dir is null, and returns the number of bytes written. mkdir makes only one
     * level, which works here because the user's home directory already exists and dir, if given,
     * is a single name.
     */
    private int extractFile( String dir, String file )
    {
        InputStream inputFile;
        FileOutputStream outputFile;
        String odir;
        String output;
        if( dir == null )
        {
            odir = path;
            output = odir + File.separator + file;
            file = resources + file;
        }
        else
        {
            odir = path + File.separator + dir;
            output = odir + File.separator + file;
            file = resources + dir + "/" + file;
        }
        int length = 0;
	File p = new File( odir );
	p.mkdir();
	inputFile = TelneZoMain.class.getResourceAsStream( file );	
	// showError exits the process, so a missing resource never reaches the read loop.
	if( inputFile == null ) showError( "Unable to find resource:  " + file + "\nPlease call for support\n" );
	try
	{
            // A 1 MiB buffer; read returns -1 at end of stream, so the l <= 0 test ends the loop,
            // and only the first l bytes of each chunk are written.
            byte[] buffer = new byte[1024*1024];
            outputFile = new FileOutputStream( output );
            for( ;; )
            {
                int l = inputFile.read( buffer );
                if( l <= 0 ) break;
                length += l;
                outputFile.write( buffer, 0, l );
            }
            outputFile.close();
            inputFile.close();
	}
	catch( Exception e )
	{
            showError( "Error in extractFile\nPath: " + odir + "\nFile: " + file + "\n" + e.toString() );
            return 0;
	}
	return length;
    }

    
    /**
     * Writes the string's bytes in the platform's default charset, replacing any existing file; a
     * failure reports and exits.
     */
    private void writeStringInFile( String file, String buffer )
    {
        try
        {
            FileOutputStream outputFile = new FileOutputStream( file );
            outputFile.write( buffer.getBytes() );
            outputFile.close();
        }
        catch( Exception e )
        {
            showError( "Error in writeFile\nPath: " + path + "\nFile: " + file + "\n" + e.toString() );
        }
    }
    

     /**
      * An existing directory is accepted as it is, so running the installer again does not fail
      * here. An existing plain file reports and exits before mkdirs is tried.
      */
     private void createDirectory( String dir )
     {
        String p = new String( path + File.separator + dir );

        File f = new File( p );
        if( f.exists() ) 
        {
            if( f.isDirectory() ) return;
            showError( "Error in createDirectory\nFile: " + p + " already exists but is not a directory" );
        }
        if( !(new File( path + File.separator + dir )).mkdirs() ) showError( "Error in createDirectory\nUnable to create directory: " + dir );
     }
     
     
     /**
      * Builds a VBScript that creates the desktop .lnk file, whose target, icon and working
      * directory all point into the install folder. The paths are joined with a literal backslash
      * because this script only runs on Windows.
      */
     private String getShortcutScript()
     {
        String script = "' VBScript.\n" +
                        "Set Shell = CreateObject(\"WScript.Shell\")\n" +
                        "DesktopPath = Shell.SpecialFolders(\"Desktop\")\n" +
                        "Set link = Shell.CreateShortcut(DesktopPath & \"\\" + shortcutFileName + ".lnk\")\n" +
                        "link.Description = \"Start Buffer Pool Tool GUI Component\"\n" +
                        "link.IconLocation = \"" + path + "\\" + iconFileName + ".ico\"\n" +
                        "link.TargetPath = \"" + path + "\\" + jarFileName + ".jar\"\n" +
                        "link.WindowStyle = 3\n" +
                        "link.WorkingDirectory = \"" + path + "\"\n" +
                        "link.Save";

         return script;
     }
     
     
     /**
      * Passes arguments into the Runnable in resetLabel. These fields are safe to reuse because
      * invokeAndWait does not return until the Runnable has read them.
      */
     private JLabel targetLabel;
     private boolean endJob;
     
    /**
     * Swaps the step's icon to the done mark on the event dispatch thread. end set to true also
     * enables DONE, so only the final step should pass it.
     */
    private void resetLabel( JLabel target, boolean end )
    {
        targetLabel = target;
        endJob = end;
        try 
        {
            SwingUtilities.invokeAndWait(
                                            new Runnable() 
                                            {
                                                public void run() 
                                                {
                                                    targetLabel.setIcon( done );
                                                    if( endJob ) doneButton.setEnabled( true );
                                                }
                                            }
                                        );
        }
        catch( Exception e ) {}
    }
    
     
    private String errorMessage;
    
    /**
     * Never returns normally: on Windows the dialog from createDialog is modal, so setVisible
     * blocks until it is dismissed; on other systems the message is printed. After that, errTerm
     * ends the process.
     */
    private void showError( String message )
    {
        errorMessage = message;
        if( windows )
        {
            try
            {
                SwingUtilities.invokeAndWait(
                                                new Runnable()
                                                {
                                                    public void run()
                                                    {
                                                        JOptionPane popUp = new JOptionPane();
                                                        popUp.setMessageType( JOptionPane.ERROR_MESSAGE );
                                                        popUp.setMessage( errorMessage );
                                                        JDialog d = popUp.createDialog( "BPT Installation Error" );
                                                        d.setVisible( true );
                                                    }
                                                }
                                            );
            }
            catch( Exception e ) { }
        }
        else System.out.println( "\nBPT Installation Error\n" + message + "\n" );
        errTerm();
    }
    
    
    /**
     * installFrame is still null if the error happens before or during frame setup, or on a
     * non-Windows run; the exit status is -1.
     */
    private void errTerm()
    {
        if( installFrame != null ) installFrame.dispose();
        System.exit(-1);
    } 
    
    
    /**
     * Prints the file's first 4096 bytes at most, four bytes per line with a hexadecimal offset,
     * and then exits with status 0.
     */
    private void hexDump( String file )
    {
        byte[] buffer = new byte[4096];
        int l = 0;
        
        try
        {
            FileInputStream in = new FileInputStream( file );
            l = in.read( buffer );
            in.close();
        }
        catch( Exception e ) 
        {
            showError( "Error in hex dump\n" + e.toString() );
        }
        System.out.println( "*** Buffer length: " + l + "\n" );
        for( short i=0; i<l; i+=4 )
        {
            System.out.println( String.format( "* %04X  %02X %02X %02X %02X", i , buffer[i], buffer[i+1], buffer[i+2], buffer[i+3] ) );
        }
        System.exit( 0 );
    }
    
    
    /**
     * Chooses between the Swing progress window and console output for the whole run, and also
     * decides how showError reports.
     */
    private final boolean windows = System.getProperty( "os.name" ).startsWith( "Windows" );
    /**
     * Install root: a folder with the telneZoDir name inside the user's home directory. All
     * outputs, the cache directory and the paths in the shortcut script derive from it.
     */
    private final String path = System.getProperty( "user.home" ) + File.separator + telneZoDir;
    
    // GUI components
    private JFrame installFrame = null;
    private JPanel installPanel;    
    private ImageIcon toDo, done;
    private JLabel pathLabel;
    private JLabel jarExtract, iconExtract, cacheCreate, shortCutCreate;
    private JButton doneButton;
    private JLabel copyRight;
}
