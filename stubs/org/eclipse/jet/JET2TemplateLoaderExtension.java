// Stand-in for the Eclipse JET runtime (not served here): a loader that asks another for unknown paths.
package org.eclipse.jet;

public interface JET2TemplateLoaderExtension {
    void setDelegateLoader(JET2TemplateLoader loader);

    JET2TemplateLoader getDelegateLoader();
}
