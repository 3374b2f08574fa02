/*
 * Synchronizes a local cache directory with the file list a remote server sends over a line-based
 * text socket protocol, and reports progress through a SwingWorker. After connecting,
 * synchCacheExec reads a prefix line and builds a sorted list of the local regular files. It then
 * reads a file count and one record per remote file, and walks both sorted lists in step: it
 * deletes local-only names, downloads remote-only files whose status is OK, and downloads matched
 * files again when their three header lines differ. Each download goes into a ".tmp" file that is
 * renamed into place. getLine and writeLine retry short socket timeouts and stop once the worker
 * is cancelled.
 */
package ixtevan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.SwingWorker;

public class SynchCacheExec 
{
	/**
	 * The worker publishes "message" and "progress" property changes, and it is polled for
	 * cancellation before every socket read or write.
	 */
	public SynchCacheExec
	  (
	  	SwingWorker sw
	  )
	{
		swingWorker = sw;
	}
	
	/**
	 * Returns the prefix sent by the server on success. It returns null when the connection fails,
	 * the protocol is broken, the worker is cancelled or any step throws; each such error is shown
	 * to the user before returning. The counters are instance fields that are never reset, so they
	 * accumulate if the same instance runs again.
	 */
	public final String synchCacheExec
	  (
		String cd,
		String hostName,
		int    hostPort
	  )
	{
	  try
	  {
		try
		{
		  socket = new Socket();
		  // The connect timeout is 5 seconds. Reads time out after socketTimeout seconds, and
		  // getLine gives up after more than maxTimeout of them, so a silent server fails a read
		  // after about 11 seconds.
		  socket.connect(new InetSocketAddress(hostName, hostPort), 5000);
		  socket.setSoTimeout(socketTimeout * 1000);
		  input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		  output = socket.getOutputStream();
		}
		catch (Exception e)
		{
	      GuiUtil.showError("Connection to z/OS host [" + hostName + ":" + hostPort +
	    		  			"] failed\n\nError: " + e.getMessage() + "\n");
	      closeAll();
		  return null;
		}
		
		// The first protocol line is the prefix; local cache files are named prefix + "." + remote
		// name.
		final String prefix = getLine();
		
		swingWorker.firePropertyChange("message", "", "Server [" + prefix + "] - Reading local cache entries ...");
		swingWorker.firePropertyChange("progress", 0, 0);
		
		cacheDir = cd;
		fileHdr = EnvUtil.getFileListPrefix(cacheDir, prefix);
		
		// Make cache file list sorted ascending
		//
		cacheListLength = 0;
		// Two passes, one to count and one to fill, so the array is sized exactly. ".tmp" is
		// skipped because it is the download scratch file.
		for(EnvFile ef = fileHdr.first;  ef != null ; ef = ef.next)
		{
		  if (ef.type != 'F' || ef.path.equals(".tmp")) continue;
		  cacheListLength++;
		}

		cacheList = new String[cacheListLength];
		
		int k = 0;
		for(EnvFile ef = fileHdr.first;  ef != null ; ef = ef.next)
		{
		  if (ef.type != 'F' || ef.path.equals(".tmp")) continue;
		  cacheList[k++] = ef.path;
		}
		// Both lists must be in ascending order for the merge below to pair equal names.
		Arrays.sort(cacheList);

		swingWorker.firePropertyChange("message", "", "Server [" + prefix + "] - Scanning z/OS files ...");
		swingWorker.firePropertyChange("progress", 0, 0);
		
		line = getLine();

		try
	    {
	      // A negative or non-numeric count is reported here; the bare exception then reaches the
	      // outer catch, which closes the socket and returns null.
	      zosNoFiles = Integer.parseInt(line);
	      if (zosNoFiles < 0) throw new Exception("");
	    }
		catch (Exception e)
		{
		  GuiUtil.showError("Invalid No of files returned by z/OS server [" + prefix + "]\n\n" +
	    			       "Error: " + e.getMessage() + "\n");
	      throw new Exception();
		}
		
		// An empty remote list also aborts the run, so no local files are deleted in that case.
		if (zosNoFiles == 0)
		{
		  GuiUtil.showWarning("No files found by z/OS server [" + prefix + "] under specified catalog prefix");
		  throw new Exception();
		}
		
		zosList = new ZosFile[zosNoFiles];
		
		for(int i = 0; i < zosNoFiles; i++)
		{
		  // Each record starts with a name line and a status line. Only an "OK" status is followed
		  // by three more lines. "ERR" counts as an error, and any other non-OK status counts as
		  // migrated.
		  path = getLine();
		  String status = getLine();
		  if (!status.equals("OK"))
		  {
		    if (status.equals("ERR")) zosErr++;
		    else zosMigrat++;
		  }
		  else
		  {  
		    s1 = getLine(); s2 = getLine(); s3 = getLine();
		    // If CheckFile's result begins with " !", the file counts as not BPT and gets status
		    // '!', so the merge never downloads it.
		    line = CheckFile.checkFile(EnvUtil.dateFormat.format(0), prefix + "." + path,
		    		                   s1, s2, s3, 0L);
		    if (line.startsWith(" !"))
		    {
		      zosNotBpt++;
		      status = "!";
		    }
		  }
		  
		  // Only the first character of the status is kept; the merge tests it against 'O', the
		  // first letter of "OK".
		  zosList[i] = new ZosFile(path, status.charAt(0), s1, s2, s3);
		  
		  // Percentage of records read, for example i = 50 of 200 gives 25.
		  swingWorker.firePropertyChange("progress", 0, (i * 100) / zosNoFiles);
		}
		
		Arrays.sort(zosList, new ZosFileComparator());
		
		swingWorker.firePropertyChange("message", "", "Server [" + prefix + "] Synchronizing z/OS cache ...");
		
		// A merge over the two sorted lists. For example, local "P.A" against remote "B" compares
		// "P.A" with "P.B", so k < 0 and the local file is deleted.
		int ic = 0, iz = 0;
		while(ic < cacheList.length && iz < zosList.length)
		{
	      // Progress counts items consumed from both lists together, for example 30 + 20 of 100 +
	      // 100 gives 25.
	      swingWorker.firePropertyChange("progress", 0, ((ic + iz) * 100) / (cacheList.length + zosList.length));
		  k = cacheList[ic].compareTo(prefix + "." + zosList[iz].name);
		  if (k < 0)
		  {
		    if (deleteFile(cacheList[ic])) cacheDel++;
		  	ic++;
		  	continue;
		  }
		  if (k > 0)
		  {
		  	// A remote-only entry is downloaded only when its status is OK; other statuses are
		  	// skipped without touching the cache.
		  	if (zosList[iz].status == 'O') downloadFile(prefix, zosList[iz].name, true);
			iz++;
		  	continue;
		  }
		   // On equal names with a non-OK status, the local copy is kept as it is.
		   if (zosList[iz].status == 'O')
		   {
			 if (!compareFiles(cacheList[ic], zosList[iz]))
			 {
			   // The old copy is deleted first so that the rename of ".tmp" onto this name does
			   // not collide with an existing file; the file then counts as replaced, not new.
			   deleteFile(cacheList[ic]);
			   downloadFile(prefix, zosList[iz].name, false);
			 }
		   }
		   ic++; iz++;
		  }
		  
		  // Once the remote list is exhausted, every local file that is left has no remote
		  // counterpart and is deleted.
		  while(ic < cacheList.length)
		  {
		    if (deleteFile(cacheList[ic])) cacheDel++;
		  	ic++;
		  }
		  while(iz < zosList.length)
		  {
		  	if (zosList[iz].status == 'O') downloadFile(prefix, zosList[iz].name, true);
		  	iz++;
		  }
		  
		  // The connection is closed before the modal summary so the server is not kept waiting
		  // while the dialog is open.
		  closeAll();
		  
		  if (zosNotBpt <= 0 && zosErr <= 0 && zosMigrat <= 0)
		  {
			String m = String.format("z/OS Server [" + prefix + "] cache synchronization completed\n\n" +
                      "Number of new files:      %5d\n" +
		  				 			  "Number of replaced files: %5d\n" +
					 				  "Number of deleted files:  %5d\n\n",
		  			cacheNew, cacheRepl, cacheDel);
		    GuiUtil.showInformation(m);
		  }
		  else
		  {
			String m = String.format("z/OS Server [" + prefix + "] cache synchronization completed with warnings\n\n" +
		                             "Number of z/OS files Not BPT:    %5d\n" +
				 				  	 "Number of z/OS files with Error: %5d\n" +
		            	             "Number of z/OS files Migrated:   %5d\n\n" +
				  	 				 "Number of new files:             %5d\n" +
				  				  	 "Number of replaced files:        %5d\n" +
				 				  	 "Number of deleted files:         %5d\n\n",
			  zosNotBpt, zosErr, zosMigrat,
			  cacheNew, cacheRepl, cacheDel);
			GuiUtil.showWarning(m);
		  }
		  
		  return prefix;
	  }
	  catch(Exception swe)
	  {
	    closeAll();
	    return null;
	  }
	}
	
	/**
	 * Returns File.delete's result, so it is false both when the file is absent and when deletion
	 * fails. closeAll also uses it to remove ".tmp".
	 */
	private boolean deleteFile(String name)
	{
		swingWorker.firePropertyChange("message", "", "Deleting file: " + name);
		
		try
		{
		  return (new File(cacheDir + File.separator + name)).delete();
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Reads the first three lines of the cached file and compares them with the server's header
	 * lines. A read failure returns false, which triggers a new download. A file shorter than
	 * three lines yields null lines that never equal the server strings.
	 */
	private boolean compareFiles(String cn, ZosFile zf)
	{
		BufferedReader in = null;
		
		s1 = null; s2 = null; s3 = null;
		try
		{
		  in = new BufferedReader(new FileReader(cacheDir + File.separator + cn));
		  s1 = in.readLine(); s2 = in.readLine(); s3 = in.readLine();
		}
		catch (Exception e)
		{
			if (in != null) try{in.close();} catch(Exception ee) {}
			return false;
		}
		try{in.close();} catch(Exception ee) {}
		
		if (zf.s1.equals(s1) && zf.s2.equals(s2) && zf.s3.equals(s3))
			return true;
		else
			return false;
	}
	
	/**
	 * Sends the name, expects "OK", and copies content lines until an empty line. A final "OK"
	 * must then follow. total counts characters without line ends, and the message is refreshed
	 * each time a new whole kilobyte is passed, for example 2500 characters show 2K.
	 */
	private void downloadFile
	  (
	    String  prefix,
	    String  name,
	    boolean newFile
	  )
	  throws Exception
	{
	  final String localName = prefix + "." + name;
      int total = 0;
      int totalK = 0;
      String msg = String.format("Downloading file: %s - Bytes: %dK", localName, totalK);
	  swingWorker.firePropertyChange("message", "", msg);
	  
	  final File targetFile = new File(cacheDir + File.separator + localName);
	  // A name that resolves outside the cache directory, such as one containing "..", counts as
	  // an error, and nothing is requested from the server.
	  if (!isInCacheDir(targetFile))
	  {
	    GuiUtil.showWarning("Invalid file name returned by z/OS server: " + localName);
	    zosErr++;
	    return;
	  }
	  
	  // Content is written to ".tmp" first so that a partial download never replaces a cached
	  // file; closeAll removes any leftover.
	  outFile = new File(cacheDir + File.separator + ".tmp");
      outBufferedFile = new BufferedWriter(new FileWriter(outFile));
	  
      writeLine(name);
      if (!getLine().equals("OK"))
      {
        outBufferedFile.close();
        GuiUtil.showWarning("Error returned while downloading file: " + localName);
      	zosErr++;
      	return;
      }
      
      while (true)
      {
        if (total/1024 > totalK)
        {
    	  totalK = total/1024;
    	  msg = String.format("Downloading file: %s - Bytes: %dK", localName, totalK);
    	  swingWorker.firePropertyChange("message", "", msg);
        }
        
    	line = getLine();
    	if (line.equals("")) break;
    	total += line.length();
    	outBufferedFile.write(line, 0, line.length());
    	outBufferedFile.newLine();
      }
      outBufferedFile.close();
      
      line = getLine();
      if (!line.equals("OK"))
      {
        zosErr++;
        GuiUtil.showWarning("Error returned while downloading file: " + localName);
        return;
      }
      
      try
      {
        // A false result from renameTo becomes an exception so the same dialog reports it. Such a
        // failure is not added to zosErr.
        if (!outFile.renameTo(targetFile)) throw new IOException("rename of " + outFile.getName() + " failed");
      }
      catch(Exception e)
      {
    	GuiUtil.showWarning("Unable to create in cache file: " + localName + "\n\nError: " + e.getMessage());
    	return;
      }
      if (newFile)
        cacheNew++;
      else
          cacheRepl++;
	}
	
	  private boolean isInCacheDir(File f) throws IOException
	  {
		// The separator is appended so that base "/cache" does not accept "/cache2/x" as inside.
		String base = new File(cacheDir + File.separator).getCanonicalPath();
		if (!base.endsWith(File.separator)) base += File.separator;
		return f.getCanonicalPath().startsWith(base);
	  }
	
	  /**
	   * Returns the next line. End of stream is reported as a lost connection. Each read timeout
	   * rewinds to the mark and retries, and the call fails after more than maxTimeout timeouts.
	   */
	  private String getLine() throws Exception
	  {
		String l;
		int totalTimeout = 0;
		boolean connLost = false;
				
		while (true)
		{
		  if (swingWorker.isCancelled()) throw new Exception();
		  try
		  {
			input.mark(65536); // a timeout within a line reads it again from here
			l = input.readLine();
			if (l == null) // Connection lost
			{
			  GuiUtil.showWarning("Connection lost while reading from z/OS server");
			  connLost = true;
			  // connLost keeps the generic catch below, which receives this exception, from
			  // showing a second dialog.
			  throw new Exception();
			}
		    return l;
		  }
		  catch(SocketTimeoutException e)
		  { 
			input.reset();
			totalTimeout++;
			if (totalTimeout > maxTimeout)
			{
			  GuiUtil.showError("Timeout while reading from z/OS server");
			  throw new Exception();
			}
		  }
		  catch(Exception e)
		  {
			if (!connLost) GuiUtil.showError("Error while reading from z/OS server\n\nError: " + e.getMessage() + "\n");
			throw new Exception();
		  }
		}
	  }
	  
	  /**
	   * Appends "\n" and writes the bytes in the platform default charset. It retries timeouts and
	   * checks cancellation the same way getLine does.
	   */
	  private void writeLine(String s) throws Exception
	  { 
		int totalTimeout = 0;
		while(true)
		{
		  if (swingWorker.isCancelled()) throw new Exception();
		  try
		  {
		    output.write((s + "\n").getBytes());
		    return;
		  }
		  catch(SocketTimeoutException e)
		  { 
		    totalTimeout++;
		    if (totalTimeout > maxTimeout)
		    {
		      GuiUtil.showError("Timeout while writing to z/OS server");
			  throw new Exception();
		    }
		  }
		  catch(Exception e)
		  {
		    GuiUtil.showError("Error while writing to z/OS server\n\nError: " + e.getMessage() + "\n");
		    throw new Exception();
		  }
		}
	  }

	  /**
	   * Each close is guarded separately so that one failure does not skip the rest. Runs on every
	   * exit path of synchCacheExec.
	   */
	  private void closeAll()
	  {
		try {output.close();} catch(Exception ee) {}
		try {input.close();} catch(Exception ee) {}
		try {socket.close();} catch(Exception ee) {}
		if (outBufferedFile != null) try{outBufferedFile.close();} catch(Exception e) {}
		deleteFile(".tmp");
	  }
	
	private static final String[] znType = {"files", "migrated files", "files with allocattion or I/O errors"};

	/**
	 * Orders entries by name in ascending String order, the order that the merge expects alongside
	 * the sorted cacheList.
	 */
	public static class ZosFileComparator implements Comparator<ZosFile>
	{
	  @Override
	  public int compare
	    (
	      ZosFile f1,
	      ZosFile f2
	    )
      {
		if (f1.name.compareTo(f2.name) <= 0)
		  return -1;
		return 1;
      }
	}
	
	/**
	 * status holds the first character of the status line ('O' for OK, '!' when not BPT). s1 to s3
	 * are the header lines compared with the cached copy.
	 */
	public class ZosFile
	{
	  public ZosFile
	    (
	      String fileName,
	      char   fileStatus, 
	      String line1,
	      String line2,
	      String line3
	    )
	  {
		name = fileName;
		status = fileStatus;
		s1 = line1;
		s2 = line2;
		s3 = line3;
	  }
	  
	  private String name;
	  private char status;
	  private String s1;
	  private String s2;
	  private String s3;
	}
	
	private String      cacheDir = null;
	private EnvFileHeader fileHdr = null;
	private int cacheListLength;
	private String [] cacheList = null;
	private int         zosNoFiles = 0;
	private ZosFile[]   zosList = null;
	/**
	 * Summary counters reported in the final dialog.
	 */
	int zosMigrat = 0, zosNotBpt = 0, zosErr = 0;
	int cacheDel = 0, cacheRepl = 0, cacheNew = 0;
	
	private final SwingWorker swingWorker;
	
	private Socket socket;
	/**
	 * Seconds per socket read timeout; maxTimeout is the number of consecutive timeouts tolerated
	 * in one call.
	 */
	private final int socketTimeout = 1;
	private final int maxTimeout = 10;
	private BufferedReader input;
	private OutputStream output;

	private File outFile = null;
	private BufferedWriter outBufferedFile = null;
	
	private String line; // Used in methods
	private String path; // Used in methods
	/**
	 * compareFiles overwrites s1 to s3, which is harmless because all ZosFile entries are built
	 * before the merge starts.
	 */
	private String s1, s2, s3; // Used in methods
}
