// Replaces PaperDB's io.paperdb.Paper: named books of keys, each key kept in its own file under the app's files dir.
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Paper {
    private static final String DEFAULT_BOOK = "io.paperdb";
    private static final Map<String, Book> books = new HashMap<>();
    private static File root;

    public static synchronized void init(Context context) {
        root = new File(context.getFilesDir(), "io.paperdb");
        books.clear();
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static synchronized Book book(String name) {
        if (root == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        Book book = books.get(name);
        if (book == null) {
            book = new Book(new File(root, name));
            books.put(name, book);
        }
        return book;
    }
}
