// Stand-in for the Eclipse JET runtime (not served here): does what Eclipse's Run As > JET
// Transformation does when a user runs this transformation on a model file of the workspace.
package org.eclipse.jet;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import misa.xform.rrc.compiled._jet_transformation;

import org.w3c.dom.Document;

public class RunTransformation {

    /** Arguments: WORKSPACE INPUT, where INPUT is the model's path inside WORKSPACE. */
    public static void main(String[] args) throws Exception {
        run(new File(args[0]), args[1]);
    }

    public static void run(File workspace, String input) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document model = factory.newDocumentBuilder().parse(new File(workspace, input));
        JET2TemplateLoader loader = new _jet_transformation();
        JET2Context context = new JET2Context(model, workspace, loader);
        Path inWorkspace = Paths.get(input).normalize();
        if (inWorkspace.getNameCount() > 1) {
            // The input lies in a project, the workspace's folder that holds it.
            context.setVariable("org.eclipse.jet.resource.project.name", inWorkspace.getName(0).toString());
        }
        // The main template writes files through its ws: tags; its own output is dropped.
        loader.getTemplate("templates/main.jet").generate(context, new JET2Writer());
    }
}
