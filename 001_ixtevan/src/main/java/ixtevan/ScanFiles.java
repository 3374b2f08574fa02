package ixtevan;

import java.io.IOException;
import java.util.Arrays;

import javax.swing.SwingWorker;

/**
 * Scans all the files contained in the current directory/sub-directory tree and
 * returns a 1 element list indicating no files located, or n element list of
 * resolved archive descriptor names
 * 
 */
public class ScanFiles
{
	/**
	 * Scans the files under the given path and builds a sorted list of
	 * file entries.
	 * 
	 * @return <b>String[]</b> . File list
	 */
	public final String[] scanFiles(String p, long timeFrame, boolean listAll, boolean inclDir,
			SwingWorker<?, ?> swingWorker)
	{
		path = p;
		// timeFrame is in days, at 86400000 ms per day; 7 gives now minus 604800000. A value of 0
		// disables the cutoff.
		if (timeFrame == 0L) cutoffTime = 0L;
		else cutoffTime = System.currentTimeMillis() - 86400000L * timeFrame;
		
		hdr = EnvUtil.getFileList(path);
		ef = null;
		int nf = hdr.noEntry; 
		String[] fl = new String[nf];
		int n = 0; // No. file anames in list

		for (int i=0; i<nf; i++)
		{
			if (swingWorker.isCancelled()) return null;
			swingWorker.firePropertyChange("progress", 0, 100*i/nf);
			
			getNextFile();
			// Statuses starting with " !" mark unusable entries and are listed only when listAll
			// is set.
			if (status.equals(" Directory") && !inclDir) continue;
			if (status.startsWith(" !"))
			{
				if (listAll)
					fl[n++] = CheckFile.padFileEntry(status, ef.dateTime, ef.path);
			}
			else
				if (!status.equals(""))
					fl[n++] = CheckFile.padFileEntry(status, ef.dateTime, ef.path);
				else
				{
					// A result starting with " !" is kept only when listAll is set. Otherwise n
					// stays put and the next entry overwrites that slot.
					fl[n] = CheckFile.checkFile(ef.dateTime, ef.path, s1, s2, s3, cutoffTime);
					if (!fl[n].startsWith(" !") || listAll) n++;
				}
		}
	
		// return a single empty entry if no files listed
		if (n==0)
		{
			// An empty scan returns one empty string rather than an empty array.
			String[] s = new String[1];
			s[0] = "";
			return s;
		}
		
		// Shrink / sort list and return
		String[] fileList;
		if (n==fl.length) fileList = fl;
		else
		{
			fileList = new String[n];
			for (int i=0; i<n; i++) fileList[i] = fl[i];
		}
		
		Arrays.sort(fileList, new CheckFile.FileComparator());
		return fileList;
	} // scanFiles

	/**
	 * Read next file and gets lines 1-3 and stores file descriptor in ef
	 */
	private final void getNextFile()
	{
		status = "";
		s1 = "";
		s2 = "";
		s3 = "";
		
		// Walks the header list in order. This relies on ef being reset to null and on at most
		// noEntry calls per scan.
		if (ef == null) ef = hdr.first;
		else ef = ef.next;
		
		// Open and read next file, extract data and close (Lines 1-3)
		status = "";
		if (ef.type != 'F')
		{
			if (ef.type == 'D') status = " Directory";
			else status = " ! Not Accessible";
		}
		else
		{
			ef.open();
			boolean ioerr = false;
			try
			{
				// A missing reader is reported as an I/O error.
				if (ef.reader == null) throw new IOException();
				s1 = ef.reader.readLine();
				s2 = ef.reader.readLine();
				s3 = ef.reader.readLine();
				if (s2 != null && s2.startsWith("*BPO"))
				{
					s2 = s3;
					while (s2 != null && s2.startsWith("*BPO")) s2 = ef.reader.readLine();
					s3 = ef.reader.readLine();
				}
					
			}
			catch (IOException e) { ioerr = true; }
			if (ioerr) status = " ! I/O Error";
			ef.close();
		}
	} // getNextFile

	private EnvFileHeader hdr = null;
	private EnvFile ef = null;
	private String path;
	long cutoffTime;
	
	private String status, s1, s2, s3;
} // ScanFiles
