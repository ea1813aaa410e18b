// Stand-in for the Eclipse JET runtime (not served here): the model, variables, workspace folder and
// template loader of one transformation run. XPath goes to jaxen.
package org.eclipse.jet;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jet.taglib.TagFactory;
import org.jaxen.JaxenException;
import org.jaxen.UnresolvableException;
import org.jaxen.VariableContext;
import org.jaxen.XPath;
import org.jaxen.XPathFunctionContext;
import org.jaxen.dom.DOMXPath;
import org.jaxen.function.StringFunction;
import org.w3c.dom.Document;

public class JET2Context implements VariableContext {
    private final Document model;
    private final File workspace;
    private final JET2TemplateLoader loader;
    private final Map<String, Object> variables = new HashMap<String, Object>();
    private final XPathFunctionContext functions = new XPathFunctionContext();
    private final TagFactory tagFactory = new TagFactory();

    public JET2Context(Document model, File workspace, JET2TemplateLoader loader) {
        this.model = model;
        this.workspace = workspace;
        this.loader = loader;
        // Only isVariableDefined is added to the XPath 1.0 core functions here, whereas the JET
        // runtime also supplies further XPath functions such as lower-case and upper-case.
        functions.registerFunction(null, "isVariableDefined", (context, args) ->
            variables.containsKey(StringFunction.evaluate(args.get(0), context.getNavigator())));
    }

    public TagFactory getTagFactory() {
        return tagFactory;
    }

    public Document getModel() {
        return model;
    }

    public File getWorkspace() {
        return workspace;
    }

    public JET2TemplateLoader getLoader() {
        return loader;
    }

    /** An XPath over the model that sees this context's variables and isVariableDefined(name). */
    public XPath xpath(String expression) throws JaxenException {
        XPath xpath = new DOMXPath(expression);
        xpath.setVariableContext(this);
        xpath.setFunctionContext(functions);
        return xpath;
    }

    public Object getVariable(String name) {
        return variables.get(name);
    }

    /** A null value removes the variable. */
    public void setVariable(String name, Object value) {
        if (value == null) {
            variables.remove(name);
        } else {
            variables.put(name, value);
        }
    }

    public Object getVariableValue(String namespaceURI, String prefix, String localName)
            throws UnresolvableException {
        if (!variables.containsKey(localName)) {
            throw new UnresolvableException("Variable $" + localName + " is not defined");
        }
        return variables.get(localName);
    }
}
