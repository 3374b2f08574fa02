/*
 * Entry point that builds a Start object and calls install on it, ignoring the command-line
 * arguments.
 */
package telnezo;

public class TelneZoMain
{
    public static void main(String[] args)
    {
        new Start().install();
    }
}
