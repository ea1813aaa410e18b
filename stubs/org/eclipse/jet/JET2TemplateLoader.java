// Stand-in for the Eclipse JET runtime (not served here): finds the template for a path.
package org.eclipse.jet;

public interface JET2TemplateLoader {
    JET2Template getTemplate(String templatePath);
}
