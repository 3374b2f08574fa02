/*
 * Keeps name/value settings in one process-wide singly linked list whose head is a static field.
 * Each new entry is pushed onto the front, so walking from getFirst through getNext visits the
 * newest name first. set replaces the value of a name already present or else adds an entry, and
 * the lookups walk the chain comparing names with equals.
 */
package ixtevan;

public class EnvData {

  private static EnvData first = null;
  private EnvData next = null;
  private String name = null;
  private String value = null;

  EnvData (String name, String value) {
    this.name = name;
    this.value = value;
    this.next = first;
    first = this;
  }

  protected static EnvData set (String name, String value) {
    EnvData envData;
    for (envData = first; envData != null; envData = envData.next) {
      if (envData.name.equals (name)) {
        envData.value = value;
        return envData;
      }
    }
    return new EnvData (name, value);
  }

  protected static EnvData getFirst () {
    return first;
  }

  protected EnvData getNext () {
    return next;
  }

  protected static EnvData get (String name) {
    EnvData envData;
    for (envData = first; envData != null; envData = envData.next) {
      if (envData.name.equals (name)) return envData;
    }
    return null;
  }

  protected String getName() {
    return name;
  }

  protected String getValue() {
    return value;
  }

  protected static String getValue (String name) {
    EnvData envData;
    for (envData = first; envData != null; envData = envData.next) {
      if (envData.name.equals (name)) return envData.value;
    }
    // An absent name yields an empty string rather than null, so a caller cannot tell a missing
    // name from one stored with an empty value.
    return "";
  }

}
