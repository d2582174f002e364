/*
 * Base for reversible editor actions: subclasses supply doOrRedo and undo, and each keeps a label.
 */
package maze;

public abstract class EditorCommand {
    private String description;

    EditorCommand(String description) {
        super();
        this.description = description;
    }

    abstract void doOrRedo();

    abstract void undo();

    String getDescription() {
        return description;
    }
}
