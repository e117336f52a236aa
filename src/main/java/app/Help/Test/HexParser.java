/*
 * Parses a base-16 string into an int, throwing NumberFormatException when the text is not valid
 * hex.
 */
package app.Help.Test;

public class HexParser {
  public final int parseHex(String hex) {
    return Integer.parseInt(hex, 16);
  }
}
