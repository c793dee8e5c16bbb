// Stand-in for the device's external-storage documents provider (authority
// com.android.externalstorage.documents), which is part of the system, not of this app. It serves the
// files under Environment.getExternalStorageDirectory() by document id "primary:<relative path>",
// with only what DocumentFile and the app's ContentResolver calls need: one document's metadata, a
// folder's children (both also under a granted tree), its type, opening a file and deleting one
// (DocumentsContract.deleteDocument). Tests register it;
// the app's manifest never does. It answers the documents URIs as a plain ContentProvider because
// Robolectric's ContentResolver hands queries to the provider in the SQL-style form, which
// android.provider.DocumentsProvider refuses in a final method.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT_ID = "primary";

    private static final String[] DEFAULT_DOCUMENT_PROJECTION = {
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * ".../document/<id>" (also under ".../tree/<id>") gives that document's row;
     * ".../document/<id>/children" gives one row per file in that folder. A missing file gives null,
     * as a failed query does on a device.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        try {
            String documentId = DocumentsContract.getDocumentId(uri);
            List<String> segments = uri.getPathSegments();
            if ("children".equals(segments.get(segments.size() - 1))) {
                File[] children = getFile(documentId).listFiles();
                if (children != null) {
                    for (File child : children) {
                        includeFile(result, getDocumentId(child), child);
                    }
                }
            } else {
                includeFile(result, documentId, getFile(documentId));
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return getMimeType(getFile(DocumentsContract.getDocumentId(uri)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }

    /** DocumentsContract.deleteDocument's call: deletes the file of the document in extra "uri". */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:deleteDocument".equals(method)) {
            // Any other method, such as renaming or creating a document, goes to ContentProvider's
            // call, which returns null here; the system provider handles those.
            return super.call(method, arg, extras);
        }
        Uri uri = extras.getParcelable("uri");
        try {
            if (!getFile(DocumentsContract.getDocumentId(uri)).delete()) {
                throw new IllegalStateException("Failed to delete " + uri);
            }
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return null;
    }

    private static File getFile(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith(ROOT_ID + ":")) {
            throw new FileNotFoundException("No root for " + documentId);
        }
        File file = new File(Environment.getExternalStorageDirectory(), documentId.substring(ROOT_ID.length() + 1));
        if (!file.exists()) {
            throw new FileNotFoundException("Missing file for " + documentId + " at " + file);
        }
        return file;
    }

    private static String getDocumentId(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        return ROOT_ID + ":" + (path.equals(root) ? "" : path.substring(root.length() + 1));
    }

    private static String getMimeType(File file) {
        if (file.isDirectory()) {
            return Document.MIME_TYPE_DIR;
        }
        String name = file.getName();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    private static void includeFile(MatrixCursor result, String documentId, File file) {
        int flags = 0;
        if (file.canWrite()) {
            // A writable folder gets only FLAG_DIR_SUPPORTS_CREATE here, and a file only write and
            // delete; the system provider also adds rename, move and delete flags.
            flags = file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE
                    : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE;
        }
        result.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, documentId)
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_SIZE, file.length())
                .add(Document.COLUMN_MIME_TYPE, getMimeType(file))
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, flags);
    }
}
