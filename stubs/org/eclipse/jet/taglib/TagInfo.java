// Stand-in for the Eclipse JET runtime (not served here): a tag's name, its place in the .jet
// source and its attributes.
package org.eclipse.jet.taglib;

public class TagInfo {
    private final String tagName;
    private final int line;
    private final int column;
    private final String[] attrNames;
    private final String[] attrValues;

    public TagInfo(String tagName, int line, int column, String[] attrNames, String[] attrValues) {
        this.tagName = tagName;
        this.line = line;
        this.column = column;
        this.attrNames = attrNames;
        this.attrValues = attrValues;
    }

    public String getTagName() {
        return tagName;
    }

    /** The attribute's value as written in the template, or null. */
    public String getAttribute(String name) {
        for (int i = 0; i < attrNames.length; i++) {
            if (attrNames[i].equals(name)) {
                return attrValues[i];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return tagName + " at line " + line + ", column " + column;
    }
}
