/*
 * Wraps DocumentFile to walk a folder picked through the storage access framework, listing its
 * entries as new nodes and giving each one's URI path.
 */
package storage;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/** A folder the user picked through the storage access framework (a tree URI), or one of its entries. */
public class DocumentNode {
    private final DocumentFile file;

    private DocumentNode(DocumentFile file) {
        this.file = file;
    }

    public static DocumentNode fromUri(Context context, Uri treeUri) {
        return new DocumentNode(DocumentFile.fromTreeUri(context, treeUri));
    }

    /** The folder's entries. */
    public DocumentNode[] listFiles() {
        // Each entry is wrapped in a new node, in the order DocumentFile returns them.
        DocumentFile[] files = file.listFiles();
        DocumentNode[] nodes = new DocumentNode[files.length];
        for (int i = 0; i < files.length; i++) {
            nodes[i] = new DocumentNode(files[i]);
        }
        return nodes;
    }

    public String getPath() {
        // The URI's path part, not a file system path.
        return file.getUri().getPath();
    }
}
