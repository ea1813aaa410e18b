// Stand-in for the Eclipse JET runtime (not served here): makes the runtime element of a tag.
package org.eclipse.jet.taglib;

public class TagFactory {
    public RuntimeTagElement createRuntimeTag(String namespace, String name, String qName, TagInfo tagInfo) {
        return new RuntimeTagElement();
    }
}
