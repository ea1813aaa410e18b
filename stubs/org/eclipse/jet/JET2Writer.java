// Stand-in for the Eclipse JET runtime (not served here): collects the text a template writes.
package org.eclipse.jet;

public class JET2Writer {
    private final StringBuilder text = new StringBuilder();

    public void write(String s) {
        text.append(s);
    }

    /** A separate buffer for a tag body; its text reaches this writer only through the tag. */
    public JET2Writer newNestedContentWriter() {
        return new JET2Writer();
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
