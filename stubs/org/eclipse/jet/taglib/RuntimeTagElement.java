// Stand-in for the Eclipse JET runtime (not served here): one element that does the work of every
// c: and ws: tag the templates use, chosen by the tag's name.
package org.eclipse.jet.taglib;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Writer;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.w3c.dom.Node;

public class RuntimeTagElement {
    /** An {xpath} part of an attribute value, replaced by that XPath's string value. */
    private static final Pattern XPATH_PART = Pattern.compile("\\{([^}]*)\\}");

    private RuntimeTagElement parent;
    private TagInfo tagInfo;
    private JET2Context context;
    private JET2Writer out;
    /** c:iterate: the selected nodes, the next one to bind, and the value its var had before. */
    private List<?> items = Collections.emptyList();
    private int next;
    private Object savedVar;
    /** c:if, c:choose, c:when, c:otherwise: whether the body is still to run (once). */
    private boolean runBody;
    /** c:choose: whether one of its c:when or c:otherwise has run. */
    private boolean branchTaken;

    public void setRuntimeParent(RuntimeTagElement parent) {
        this.parent = parent;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public void doStart(JET2Context context, JET2Writer out) {
        this.context = context;
        this.out = out;
        try {
            switch (tagInfo.getTagName()) {
            case "c:setVariable":
                context.setVariable(attr("var"), xpath("select").evaluate(context.getModel()));
                break;
            case "c:get":
                out.write(xpath("select").stringValueOf(context.getModel()));
                break;
            case "c:dump":
                StringWriter xml = new StringWriter();
                Transformer identity = TransformerFactory.newInstance().newTransformer();
                for (Object node : xpath("select").selectNodes(context.getModel())) {
                    identity.transform(new DOMSource((Node) node), new StreamResult(xml));
                }
                out.write(xml.toString());
                break;
            case "c:iterate":
                items = xpath("select").selectNodes(context.getModel());
                savedVar = context.getVariable(attr("var"));
                break;
            case "c:if":
                runBody = test();
                break;
            case "c:choose":
                runBody = true;
                break;
            case "c:when":
                runBody = !parent.branchTaken && test();
                parent.branchTaken |= runBody;
                break;
            case "c:otherwise":
                runBody = !parent.branchTaken;
                parent.branchTaken = true;
                break;
            case "ws:project":
                // Only a plain folder is made in this stub, whereas JET's ws:project creates an
                // Eclipse workspace project, which also gets its .project description file.
                new File(context.getWorkspace(), resolved("name")).mkdirs();
                break;
            case "ws:file":
                JET2Writer text = new JET2Writer();
                context.getLoader().getTemplate(attr("template")).generate(context, text);
                File file = new File(context.getWorkspace(), resolved("path"));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
                break;
            // Any other tag, such as c:include or c:log, fails here, whereas the JET control tag
            // library handles them.
            default:
                throw new UnsupportedOperationException(tagInfo.toString());
            }
        } catch (JaxenException | TransformerException | IOException e) {
            throw new IllegalStateException(tagInfo + ": " + e.getMessage(), e);
        }
    }

    public boolean okToProcessBody() {
        if (tagInfo.getTagName().equals("c:iterate")) {
            if (next == items.size()) {
                return false;
            }
            context.setVariable(attr("var"), Collections.singletonList(items.get(next++)));
            return true;
        }
        boolean once = runBody;
        runBody = false;
        return once;
    }

    /** A body written to a nested writer goes to the writer this tag started with. */
    public void handleBodyContent(JET2Writer body) {
        if (body != out) {
            out.write(body.toString());
        }
    }

    public void doEnd() {
        if (tagInfo.getTagName().equals("c:iterate")) {
            context.setVariable(attr("var"), savedVar);
        }
    }

    private String attr(String name) {
        return tagInfo.getAttribute(name);
    }

    private XPath xpath(String attrName) throws JaxenException {
        return context.xpath(attr(attrName));
    }

    private boolean test() throws JaxenException {
        return xpath("test").booleanValueOf(context.getModel());
    }

    private String resolved(String attrName) throws JaxenException {
        Matcher part = XPATH_PART.matcher(attr(attrName));
        StringBuffer value = new StringBuffer();
        while (part.find()) {
            String text = context.xpath(part.group(1)).stringValueOf(context.getModel());
            part.appendReplacement(value, Matcher.quoteReplacement(text));
        }
        part.appendTail(value);
        return value.toString();
    }
}
