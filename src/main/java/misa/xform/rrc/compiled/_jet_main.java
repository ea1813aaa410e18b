/*
 * Drives the whole run from the loaded model by binding the root element to $root and declaring
 * the workspace project named by its targetProject attribute. For each classDef it then writes
 * <class name>.xml into that project using templates/classDef/ClassName.txt.jet, with $classDef
 * bound by the enclosing iterate. When the variable org.eclipse.jet.resource.project.name is
 * defined, it also writes dump.xml into that project from templates/dump.jet. The template's own
 * output is only whitespace: line breaks around the tags and from the nested classDef,
 * attributeDef and description loops. Tags follow the same create, set parent and TagInfo,
 * doStart, body loop, doEnd sequence.
 */
package misa.xform.rrc.compiled;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.RuntimeTagElement;
import org.eclipse.jet.taglib.TagInfo;

public class _jet_main implements JET2Template {

    /**
     * Namespace for c: tags (setVariable, iterate, if).
     */
    private static final String controlNs = "org.eclipse.jet.controlTags";
    /**
     * Namespace for ws: tags (project, file), which act on workspace resources.
     */
    private static final String workspaceNs = "org.eclipse.jet.workspaceTags";
    private static final String NL = System.getProperty("line.separator");
    private static final TagInfo setVariableRoot =
        new TagInfo("c:setVariable",
        23,
        1,
        new String[] {"select", "var"},
        new String[] {"/*", "root"});
    /**
     * This first pass over classes, attributes and descriptions writes only line breaks: one per
     * class, one per attribute and one per description.
     */
    private static final TagInfo iterateClasses =
        new TagInfo("c:iterate",
        36,
        1,
        new String[] {"select", "var"},
        new String[] {"$root/classDef", "classDef"});
    private static final TagInfo iterateAttributes =
        new TagInfo("c:iterate",
        39,
        3,
        new String[] {"select", "var"},
        new String[] {"$classDef/attributeDef", "attributeDef"});
    private static final TagInfo iterateDescriptions =
        new TagInfo("c:iterate",
        42,
        5,
        new String[] {"select", "var"},
        new String[] {"$attributeDef/description", "description"});
    /**
     * The braces make the value a template, so the project name comes from the root's
     * targetProject attribute, e.g. targetProject="Req" gives project "Req".
     */
    private static final TagInfo projectTag =
        new TagInfo("ws:project",
        59,
        1,
        new String[] {"name"},
        new String[] {"{$root/@targetProject}"});
    private static final TagInfo iterateClassFiles =
        new TagInfo("c:iterate",
        61,
        1,
        new String[] {"select", "var"},
        new String[] {"$root/classDef", "classDef"});
    /**
     * path expands to "<targetProject>/<class name>.xml", e.g. "Req/Order.xml"; replace "true"
     * allows an existing file to be overwritten, and template names the per-class template, which
     * reads $classDef.
     */
    private static final TagInfo classFile =
        new TagInfo("ws:file",
        64,
        3,
        new String[] {"path", "replace", "template"},
        new String[] {"{$root/@targetProject}/{$classDef/@name}.xml", "true", "templates/classDef/ClassName.txt.jet"});
    private static final TagInfo iterateFileAttributes =
        new TagInfo("c:iterate",
        66,
        3,
        new String[] {"select", "var"},
        new String[] {"$classDef/attributeDef", "attributeDef"});
    private static final TagInfo iterateFileDescriptions =
        new TagInfo("c:iterate",
        69,
        5,
        new String[] {"select", "var"},
        new String[] {"$attributeDef/description", "description"});
    /**
     * Tests only whether the project-name variable exists in the context, not its value.
     */
    private static final TagInfo ifDumpProject =
        new TagInfo("c:if",
        79,
        1,
        new String[] {"test"},
        new String[] {"isVariableDefined('org.eclipse.jet.resource.project.name')"});
    /**
     * Attribute order differs from classFile, but names and values stay paired by index.
     */
    private static final TagInfo dumpFile =
        new TagInfo("ws:file",
        80,
        3,
        new String[] {"template", "path"},
        new String[] {"templates/dump.jet", "{$org.eclipse.jet.resource.project.name}/dump.xml"});

    /**
     * out receives only whitespace; the content of the files comes from the ws:file tags and their
     * templates.
     */
    public void generate(final JET2Context context, final JET2Writer out)  {
        out.write(NL);
        out.write(NL);
        out.write(NL);
        out.write(NL);
        RuntimeTagElement setVariableRootTag=context.getTagFactory().createRuntimeTag(controlNs,"setVariable","c:setVariable",setVariableRoot);
        setVariableRootTag.setRuntimeParent(null);
        setVariableRootTag.setTagInfo(setVariableRoot);
        setVariableRootTag.doStart(context,out);
        setVariableRootTag.doEnd();

        out.write(NL);
        out.write(NL);
        out.write(NL);
        out.write(NL);
        RuntimeTagElement iterateClassesTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateClasses);
        iterateClassesTag.setRuntimeParent(null);
        iterateClassesTag.setTagInfo(iterateClasses);
        iterateClassesTag.doStart(context,out);

        // Each body pass is closed by handleBodyContent so the iterator can advance; the inner
        // loops nest the same way, each with its enclosing iterate as parent.
        while(iterateClassesTag.okToProcessBody()){
        out.write(NL);
        RuntimeTagElement iterateAttributesTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateAttributes);
        iterateAttributesTag.setRuntimeParent(iterateClassesTag);
        iterateAttributesTag.setTagInfo(iterateAttributes);
        iterateAttributesTag.doStart(context,out);

        while(iterateAttributesTag.okToProcessBody()){
        out.write(NL);
        RuntimeTagElement iterateDescriptionsTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateDescriptions);
        iterateDescriptionsTag.setRuntimeParent(iterateAttributesTag);
        iterateDescriptionsTag.setTagInfo(iterateDescriptions);
        iterateDescriptionsTag.doStart(context,out);

        while(iterateDescriptionsTag.okToProcessBody()){
        out.write(NL);
        iterateDescriptionsTag.handleBodyContent(out);
        }

        iterateDescriptionsTag.doEnd();
        iterateAttributesTag.handleBodyContent(out);
        }

        iterateAttributesTag.doEnd();
        iterateClassesTag.handleBodyContent(out);
        }

        iterateClassesTag.doEnd();
        out.write(NL);
        out.write(NL);
        out.write(NL);
        // Declares the target project before the ws:file tags whose paths begin with the same
        // project name.
        RuntimeTagElement projectRuntimeTag=context.getTagFactory().createRuntimeTag(workspaceNs,"project","ws:project",projectTag);
        projectRuntimeTag.setRuntimeParent(null);
        projectRuntimeTag.setTagInfo(projectTag);
        projectRuntimeTag.doStart(context,out);
        projectRuntimeTag.doEnd();

        out.write(NL);
        RuntimeTagElement iterateClassFilesTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateClassFiles);
        iterateClassFilesTag.setRuntimeParent(null);
        iterateClassFilesTag.setTagInfo(iterateClassFiles);
        iterateClassFilesTag.doStart(context,out);

        // Second pass over classes: one ws:file per class, then the same attribute and description
        // walk as before, again writing only whitespace.
        while(iterateClassFilesTag.okToProcessBody()){
        out.write(NL);
        out.write("  ");
        // The runtime parent is the class iterator, and the file's template reads the $classDef
        // bound by this pass.
        RuntimeTagElement classFileTag=context.getTagFactory().createRuntimeTag(workspaceNs,"file","ws:file",classFile);
        classFileTag.setRuntimeParent(iterateClassFilesTag);
        classFileTag.setTagInfo(classFile);
        classFileTag.doStart(context,out);
        classFileTag.doEnd();

        out.write(NL);
        out.write(NL);
        RuntimeTagElement iterateFileAttributesTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateFileAttributes);
        iterateFileAttributesTag.setRuntimeParent(iterateClassFilesTag);
        iterateFileAttributesTag.setTagInfo(iterateFileAttributes);
        iterateFileAttributesTag.doStart(context,out);

        while(iterateFileAttributesTag.okToProcessBody()){
        out.write(NL);
        RuntimeTagElement iterateFileDescriptionsTag=context.getTagFactory().createRuntimeTag(controlNs,"iterate","c:iterate",iterateFileDescriptions);
        iterateFileDescriptionsTag.setRuntimeParent(iterateFileAttributesTag);
        iterateFileDescriptionsTag.setTagInfo(iterateFileDescriptions);
        iterateFileDescriptionsTag.doStart(context,out);

        while(iterateFileDescriptionsTag.okToProcessBody()){
        out.write(NL);
        iterateFileDescriptionsTag.handleBodyContent(out);
        }

        iterateFileDescriptionsTag.doEnd();
        // One extra line break after each attribute's descriptions, and another after each class
        // at the end of the class pass.
        out.write(NL);
        iterateFileAttributesTag.handleBodyContent(out);
        }

        iterateFileAttributesTag.doEnd();
        out.write(NL);
        iterateClassFilesTag.handleBodyContent(out);
        }

        iterateClassFilesTag.doEnd();
        out.write(NL);
        out.write(NL);
        RuntimeTagElement ifDumpProjectTag=context.getTagFactory().createRuntimeTag(controlNs,"if","c:if",ifDumpProject);
        ifDumpProjectTag.setRuntimeParent(null);
        ifDumpProjectTag.setTagInfo(ifDumpProject);
        ifDumpProjectTag.doStart(context,out);

        // c:if reports through okToProcessBody, so this body runs at most once, only when the
        // variable is defined.
        while(ifDumpProjectTag.okToProcessBody()){
        out.write("  ");
        RuntimeTagElement dumpFileTag=context.getTagFactory().createRuntimeTag(workspaceNs,"file","ws:file",dumpFile);
        dumpFileTag.setRuntimeParent(ifDumpProjectTag);
        dumpFileTag.setTagInfo(dumpFile);
        dumpFileTag.doStart(context,out);
        dumpFileTag.doEnd();

        out.write(NL);
        ifDumpProjectTag.handleBodyContent(out);
        }

        ifDumpProjectTag.doEnd();
    }
}
