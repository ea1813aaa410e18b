/*
 * Runs the whole transformation on one fixed model in a temporary workspace and checks what lands
 * on disk. It expects one document per class in the folder named by the model's targetProject. It
 * expects a dump of the model only when the input sits inside a project folder. It also checks
 * that the template loader finds registered paths and falls back to a delegate.
 */
package misa.xform.rrc.compiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2TemplateLoader;
import org.eclipse.jet.RunTransformation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class TransformationTest {

    /**
     * The expected documents join lines with this separator, so the comparisons pass only if the
     * generated files use the platform's separator too.
     */
    private static final String NL = System.getProperty("line.separator");
    /**
     * Customer appears twice, first with an attribute and then empty. Order has a description on
     * itself and on one of its two attributes, so cases with and without a description are both
     * covered.
     */
    private static final String MODEL = "<model targetProject=\"docs\">"
        + "<classDef name=\"Customer\"><attributeDef name=\"stale\"/></classDef>"
        + "<classDef name=\"Order\"><description value=\"An order\"/>"
        + "<attributeDef name=\"number\"><description value=\"Order number\"/></attributeDef>"
        + "<attributeDef name=\"date\"/></classDef>"
        + "<classDef name=\"Customer\"/>"
        + "</model>";

    @Rule
    public TemporaryFolder workspace = new TemporaryFolder();

    /**
     * Input is relative to the workspace root: for project/model.xml the project folder is made
     * first, while for model.xml the parent is the root itself.
     */
    private File runOn(String input) throws Exception {
        File model = new File(workspace.getRoot(), input);
        model.getParentFile().mkdirs();
        Files.write(model.toPath(), MODEL.getBytes(StandardCharsets.UTF_8));
        RunTransformation.run(workspace.getRoot(), input);
        return workspace.getRoot();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The body goes between the opening h:body and the fixed Relationship1 paragraph that both
     * expected documents end with.
     */
    private static String document(String name, String body, String description) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NL
            + "<rte:text" + NL
            + "    xmlns:base=\"http://jazz.net/xmlns/alm/rm/Base/v0.1\" xmlns:h=\"http://www.w3.org/TR/REC-html40\"" + NL
            + "    xmlns:rte=\"http://jazz.net/xmlns/alm/rm/RichText/v0.1\" base:name=\"" + name + "\">" + NL
            + "  <h:body>" + NL
            + body
            + "    <h:p id=\"__jsSQJiqEd6nAdFGkqFlNA\">Relationship1</h:p>" + NL
            + "  </h:body>" + NL
            + "  <base:description>" + NL
            + "    <h:p>" + description + "</h:p>" + NL
            + "  </base:description>" + NL
            + "</rte:text>";
    }

    @Test
    public void writesOneDocumentPerClassIntoTheTargetProject() throws Exception {
        File root = runOn("project/model.xml");

        // Each attribute yields its name and an empty paragraph, and number's description adds a
        // DESCRIPTION: line and another empty paragraph, while date adds none. Customer, with no
        // description, gets the default text.
        assertEquals(document("Order",
                "    <h:p >number</h:p>" + NL + "    <h:p/>" + NL
                + "    <h:p >DESCRIPTION: Order number</h:p>" + NL + "    <h:p/>" + NL
                + "    <h:p >date</h:p>" + NL + "    <h:p/>" + NL,
                "An order"),
            read(new File(root, "docs/Order.xml")));
        // The later of two classDefs named Customer wins: no attribute, no description.
        assertEquals(document("Customer", "", "Description of Customer doc"),
            read(new File(root, "docs/Customer.xml")));
    }

    @Test
    public void dumpsTheModelIntoTheProjectThatHoldsIt() throws Exception {
        File dump = new File(runOn("project/model.xml"), "project/dump.xml");

        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dump)
            .getDocumentElement();
        assertEquals("model", root.getTagName());
        assertEquals("docs", root.getAttribute("targetProject"));
        // All three classDefs are present, including the duplicate Customer, so the dump copies
        // the model as parsed rather than the deduplicated classes.
        assertEquals(3, root.getElementsByTagName("classDef").getLength());
    }

    @Test
    public void writesNoDumpForAModelOutsideAProject() throws Exception {
        // A model at the workspace root has no enclosing project, so no dump is written, yet the
        // class documents still are.
        File root = runOn("model.xml");

        assertFalse(new File(root, "dump.xml").exists());
        assertTrue(new File(root, "docs/Order.xml").exists());
    }

    @Test
    public void loaderGivesRegisteredTemplatesAndAsksTheDelegateForOthers() {
        _jet_transformation loader = new _jet_transformation();
        assertTrue(loader.getTemplate("templates/classDef/ClassName.txt.jet") instanceof _jet_ClassNametxt);
        // Before a delegate is set, an unregistered path gives null.
        assertNull(loader.getTemplate("templates/unknown.jet"));

        final JET2Template fromDelegate = new _jet_dump();
        JET2TemplateLoader delegate = path -> "templates/unknown.jet".equals(path) ? fromDelegate : null;
        loader.setDelegateLoader(delegate);
        assertSame(delegate, loader.getDelegateLoader());
        assertSame(fromDelegate, loader.getTemplate("templates/unknown.jet"));
    }
}
