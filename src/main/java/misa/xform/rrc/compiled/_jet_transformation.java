/*
 * Maps template paths to class names and creates a fresh template instance on each request. The
 * map is built lazily on the first getTemplate call with three entries. Paths not in it are passed
 * to an optional delegate loader set through setDelegateLoader. getTemplate returns null when the
 * path is unknown and no delegate is set, or when the mapped class cannot be loaded or
 * instantiated.
 */
package misa.xform.rrc.compiled;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2TemplateLoader;
import org.eclipse.jet.JET2TemplateLoaderExtension;

public class _jet_transformation implements JET2TemplateLoader, JET2TemplateLoaderExtension {

    /**
     * Pairs one template path with the fully qualified name of the class that renders it.
     */
    private static final class TemplateFactoryMethod {
    	private final String templatePath;
		private final String templateClass;

    	public TemplateFactoryMethod(final String templatePath, final String templateClass){
    		this.templatePath = templatePath;
			this.templateClass = templateClass;
        }
    	public String getTemplateClass() {
    		return this.templateClass;
    	}
    	public String getTemplatePath() {
    		return this.templatePath;
    	}
    	/**
    	 * Loads the class by name and calls its no-arg constructor on every call; a missing class,
    	 * an abstract class or an inaccessible constructor yields null.
    	 */
    	public JET2Template newTemplate(){
			JET2Template template = null;
			try {
				template = (JET2Template) Class.forName(templateClass).newInstance();
			} catch (InstantiationException e) {
				// ignore and return null
			} catch (IllegalAccessException e) {
				// ignore and return null
			} catch (ClassNotFoundException e) {
				// ignore and return null
			}
			return template;
		}
    }

	/**
	 * Stays null until the first getTemplate call fills it.
	 */
	private Map<String,TemplateFactoryMethod> pathToFactoryMap = null;
	private JET2TemplateLoader delegate = null;

	/**
	 * E.g. "templates/main.jet" returns a new _jet_main each time, while an unmapped path goes to
	 * the delegate, or gives null without one.
	 */
	public JET2Template getTemplate (final String templatePath) {
		if (pathToFactoryMap == null) {
			initPathToFactoryMap();
		}
		TemplateFactoryMethod factory = pathToFactoryMap.get(templatePath);
		if (factory == null) {
			return delegate == null ? null : delegate.getTemplate(templatePath);
		}
		return factory.newTemplate();
    }

    private void addTemplate(final String templatePath, final String templateClass){
		pathToFactoryMap.put(templatePath, new TemplateFactoryMethod(templatePath, templateClass));
    }

    private void initPathToFactoryMap() {
    	// Initial capacity 3 matches the three entries added below.
    	pathToFactoryMap = new HashMap<String,TemplateFactoryMethod>(3);
		addTemplate("templates/classDef/ClassName.txt.jet",
		    	"misa.xform.rrc.compiled._jet_ClassNametxt");
		addTemplate("templates/dump.jet",
		    	"misa.xform.rrc.compiled._jet_dump");
		addTemplate("templates/main.jet",
		    	"misa.xform.rrc.compiled._jet_main");
    }

    /**
     * Pass null to remove the delegate, after which unmapped paths give null.
     */
    public void setDelegateLoader(final JET2TemplateLoader loader) {
    	delegate = loader;
    }
    public JET2TemplateLoader getDelegateLoader() {
    	return delegate;
    }
}
