/*
 * Heads a chain of EnvFile entries, tracking both ends and the entry count.
 */
package ixtevan;

public class EnvFileHeader {

  protected int noEntry = 0;
  protected EnvFile first = null;
  protected EnvFile last = null;

}
