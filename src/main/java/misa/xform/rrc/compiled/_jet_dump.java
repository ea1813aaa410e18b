package misa.xform.rrc.compiled;

import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2Writer;
import org.eclipse.jet.taglib.RuntimeTagElement;
import org.eclipse.jet.taglib.TagInfo;

/**
 * Writes the whole input model as XML; the main template puts it in dump.xml of the project that
 * holds the input.
 */
public class _jet_dump implements JET2Template {

    private static final String controlNs = "org.eclipse.jet.controlTags";
    private static final TagInfo dumpModel =
        new TagInfo("c:dump",
        1,
        1,
        new String[] {"select"},
        new String[] {"/"});

    public void generate(final JET2Context context, final JET2Writer out)  {
        RuntimeTagElement dumpModelTag=context.getTagFactory().createRuntimeTag(controlNs,"dump","c:dump",dumpModel);
        // It has no enclosing tag.
        dumpModelTag.setRuntimeParent(null);
        dumpModelTag.setTagInfo(dumpModel);
        dumpModelTag.doStart(context,out);
        dumpModelTag.doEnd();
    }
}
