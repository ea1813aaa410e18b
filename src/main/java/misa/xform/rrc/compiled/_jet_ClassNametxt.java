/*
 * Writes one rich-text XML document for a single class definition, reading every value through the
 * XPath variable $classDef, which must already be bound in the context when generate runs. Each
 * JET control tag is made by the context's tag factory and given its static TagInfo and runtime
 * parent. It is then driven through doStart, a loop on okToProcessBody that ends each pass with
 * handleBodyContent, and finally doEnd. The output uses the class name as base:name and has a body
 * with a name paragraph for each attributeDef, plus a description paragraph for attributes that
 * have one. It closes with a base:description holding either the class description or a fallback
 * built from the class name.
 */
package misa.xform.rrc.compiled;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.RuntimeTagElement;
import org.eclipse.jet.taglib.TagInfo;

public class _jet_ClassNametxt implements JET2Template {

    /**
     * Namespace id of the JET control tag library; every tag in this template (get, iterate, if,
     * choose, when, otherwise) is created under it.
     */
    private static final String controlNs = "org.eclipse.jet.controlTags";
    /**
     * Host line separator, so line endings in the output follow the platform, e.g. "\n" on Linux
     * and "\r\n" on Windows.
     */
    private static final String NL = System.getProperty("line.separator");
    /**
     * Each TagInfo holds a tag name, its source position and two parallel arrays of attribute
     * names and values, which must stay the same length and in the same order; this one selects
     * the class name for base:name.
     */
    private static final TagInfo getClassName =
        new TagInfo("c:get",
        4,
        71,
        new String[] {"select"},
        new String[] {"$classDef/@name"});
    /**
     * Binds each attributeDef child of the class, in turn, to $attributeDef for the tags inside
     * the loop.
     */
    private static final TagInfo iterateAttributes =
        new TagInfo("c:iterate",
        6,
        1,
        new String[] {"select", "var"},
        new String[] {"$classDef/attributeDef", "attributeDef"});
    private static final TagInfo getAttributeName =
        new TagInfo("c:get",
        7,
        11,
        new String[] {"select"},
        new String[] {"$attributeDef/@name"});
    /**
     * The test holds only when the current attribute has a description value, so attributes
     * without one get no DESCRIPTION paragraph.
     */
    private static final TagInfo ifAttributeDescription =
        new TagInfo("c:if",
        9,
        1,
        new String[] {"test"},
        new String[] {"$attributeDef/description/@value"});
    private static final TagInfo getAttributeDescription =
        new TagInfo("c:get",
        10,
        24,
        new String[] {"select"},
        new String[] {"$attributeDef/description/@value"});
    /**
     * choose has no attributes; its when and otherwise children decide which description text is
     * written.
     */
    private static final TagInfo chooseDescription =
        new TagInfo("c:choose",
        17,
        1,
        new String[] {},
        new String[] {});
    private static final TagInfo whenDescription =
        new TagInfo("c:when",
        18,
        1,
        new String[] {"test"},
        new String[] {"$classDef/description/@value"});
    private static final TagInfo getClassDescription =
        new TagInfo("c:get",
        19,
        10,
        new String[] {"select"},
        new String[] {"$classDef/description/@value"});
    private static final TagInfo otherwiseDescription =
        new TagInfo("c:otherwise",
        21,
        1,
        new String[] {},
        new String[] {});
    /**
     * Same select as getClassName but a separate TagInfo, because it describes a different tag
     * occurrence (the one inside otherwise).
     */
    private static final TagInfo getClassNameFallback =
        new TagInfo("c:get",
        22,
        25,
        new String[] {"select"},
        new String[] {"$classDef/@name"});

    /**
     * __out is copied into a non-final local because the choose, when and otherwise sections below
     * swap out for nested content writers and later restore it.
     */
    public void generate(final JET2Context context, final JET2Writer __out)  {
        JET2Writer out = __out;
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.write(NL);
        out.write("<rte:text");
        out.write(NL);
        out.write("    xmlns:base=\"http://jazz.net/xmlns/alm/rm/Base/v0.1\" xmlns:h=\"http://www.w3.org/TR/REC-html40\"");
        out.write(NL);
        out.write("    xmlns:rte=\"http://jazz.net/xmlns/alm/rm/RichText/v0.1\" base:name=\"");
        // A null runtime parent marks a top-level tag; tags inside a body get their enclosing tag
        // as parent instead.
        RuntimeTagElement getClassNameTag=context.getTagFactory().createRuntimeTag(controlNs,"get","c:get",getClassName);
        getClassNameTag.setRuntimeParent(null);
        getClassNameTag.setTagInfo(getClassName);
        // c:get has no body, so it is only started and ended, with no okToProcessBody loop.
        getClassNameTag.doStart(context,out);
        getClassNameTag.doEnd();

        out.write("\">");
        out.write(NL);
        out.write("  <h:body>");
        out.write(NL);
        RuntimeTagElement iterateAttributesTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateAttributes);
        iterateAttributesTag.setRuntimeParent(null);
        iterateAttributesTag.setTagInfo(iterateAttributes);
        iterateAttributesTag.doStart(context,out);

        // One pass per attributeDef, e.g. for attributes "id" and "size" where only "size" has a
        // description, this writes the name paragraph and an empty paragraph twice, and one
        // DESCRIPTION paragraph for "size".
        while(iterateAttributesTag.okToProcessBody()){
        out.write("    <h:p >");
        RuntimeTagElement getAttributeNameTag=context.getTagFactory().createRuntimeTag(controlNs,"get","c:get",getAttributeName);
        getAttributeNameTag.setRuntimeParent(iterateAttributesTag);
        getAttributeNameTag.setTagInfo(getAttributeName);
        getAttributeNameTag.doStart(context,out);
        getAttributeNameTag.doEnd();

        out.write("</h:p>");
        out.write(NL);
        out.write("    <h:p/>");
        out.write(NL);
        RuntimeTagElement ifAttributeDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"if","c:if",ifAttributeDescription);
        ifAttributeDescriptionTag.setRuntimeParent(iterateAttributesTag);
        ifAttributeDescriptionTag.setTagInfo(ifAttributeDescription);
        ifAttributeDescriptionTag.doStart(context,out);

        // c:if also reports through okToProcessBody, so its body runs inside this loop, at most
        // once, when the test holds.
        while(ifAttributeDescriptionTag.okToProcessBody()){
        out.write("    <h:p >DESCRIPTION: ");
        RuntimeTagElement getAttributeDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"get","c:get",getAttributeDescription);
        getAttributeDescriptionTag.setRuntimeParent(ifAttributeDescriptionTag);
        getAttributeDescriptionTag.setTagInfo(getAttributeDescription);
        getAttributeDescriptionTag.doStart(context,out);
        getAttributeDescriptionTag.doEnd();

        out.write("</h:p>");
        out.write(NL);
        out.write("    <h:p/>");
        out.write(NL);
        // Hands the finished body back to the if tag so it decides whether okToProcessBody is true
        // again.
        ifAttributeDescriptionTag.handleBodyContent(out);
        }

        ifAttributeDescriptionTag.doEnd();
        // Ends this attribute's pass so the iterator can move on to the next attributeDef or stop.
        iterateAttributesTag.handleBodyContent(out);
        }

        iterateAttributesTag.doEnd();
        // Written once after the loop, not once per attribute.
        out.write("    <h:p id=\"__jsSQJiqEd6nAdFGkqFlNA\">Relationship1");
        out.write("</h:p>");
        out.write(NL);
        out.write("  </h:body>");
        out.write(NL);
        out.write("  <base:description>");
        out.write(NL);
        RuntimeTagElement chooseDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"choose","c:choose",chooseDescription);
        chooseDescriptionTag.setRuntimeParent(null);
        chooseDescriptionTag.setTagInfo(chooseDescription);
        chooseDescriptionTag.doStart(context,out);

        // Keeps the outer writer, because every body below writes into a nested content writer;
        // restoring it afterwards is what sends the closing base:description to the real output.
        final JET2Writer choose__saved__out=out;
        while(chooseDescriptionTag.okToProcessBody()){
        // A new nested writer on each pass keeps this pass's content apart for choose to handle.
        out=out.newNestedContentWriter();
        RuntimeTagElement whenDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"when","c:when",whenDescription);
        whenDescriptionTag.setRuntimeParent(chooseDescriptionTag);
        whenDescriptionTag.setTagInfo(whenDescription);
        // The when body runs only when the test selects a class description value.
        whenDescriptionTag.doStart(context,out);

        final JET2Writer __saved__out=out;
        while(whenDescriptionTag.okToProcessBody()){
        out=out.newNestedContentWriter();
        out.write("    <h:p>");
        RuntimeTagElement getClassDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"get","c:get",getClassDescription);
        getClassDescriptionTag.setRuntimeParent(whenDescriptionTag);
        getClassDescriptionTag.setTagInfo(getClassDescription);
        getClassDescriptionTag.doStart(context,out);
        getClassDescriptionTag.doEnd();

        out.write("</h:p>");
        out.write(NL);
        whenDescriptionTag.handleBodyContent(out);

        }

        // Restores the writer the when tag was started with, so otherwise starts on the same
        // writer.
        out=__saved__out;
        whenDescriptionTag.doEnd();
        RuntimeTagElement otherwiseDescriptionTag=context.getTagFactory().createRuntimeTag(controlNs,"otherwise","c:otherwise",otherwiseDescription);
        otherwiseDescriptionTag.setRuntimeParent(chooseDescriptionTag);
        otherwiseDescriptionTag.setTagInfo(otherwiseDescription);
        // The otherwise body runs only when the when test did not pass, e.g. a class "Order" with
        // no description yields "Description of Order doc".
        otherwiseDescriptionTag.doStart(context,out);

        final JET2Writer __saved_2_out=out;
        while(otherwiseDescriptionTag.okToProcessBody()){
        out=out.newNestedContentWriter();
        out.write("    <h:p>Description of ");
        RuntimeTagElement getClassNameFallbackTag=context.getTagFactory().createRuntimeTag(controlNs,"get","c:get",getClassNameFallback);
        getClassNameFallbackTag.setRuntimeParent(otherwiseDescriptionTag);
        getClassNameFallbackTag.setTagInfo(getClassNameFallback);
        getClassNameFallbackTag.doStart(context,out);
        getClassNameFallbackTag.doEnd();

        out.write(" doc</h:p>");
        out.write(NL);
        otherwiseDescriptionTag.handleBodyContent(out);

        }

        out=__saved_2_out;
        otherwiseDescriptionTag.doEnd();
        chooseDescriptionTag.handleBodyContent(out);

        }

        // Back on the writer that was current before choose, so the remaining closing tags go to
        // the outer output.
        out=choose__saved__out;
        chooseDescriptionTag.doEnd();
        out.write("  </base:description>");
        out.write(NL);
        out.write("</rte:text>");
    }
}
