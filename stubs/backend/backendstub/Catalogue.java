// Backend stub (test and start only): the catalogue behind the app's REST backend, read from
// catalogue.json (class path resource backendstub/catalogue.json, or that file under
// stubs/backend/). "{base}" in the file becomes the stub's own base URL.
package backendstub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Catalogue {

    static final String RESOURCE = "backendstub/catalogue.json";

    static class Text {
        String en, hi;

        boolean contains(String q) {
            String needle = q.toLowerCase();
            return (en != null && en.toLowerCase().contains(needle)) || (hi != null && hi.contains(q));
        }
    }

    static class Album {
        int id, apni_baat, news;
        String type, price, released;
        Text name;
        boolean popular;
    }

    static class Song {
        int id, album, duration, view_count;
        Text name;
        List<Integer> singers = new ArrayList<>();
        List<Text> lyricists = new ArrayList<>();
        String price;
        boolean lyrics, subtitles;
    }

    static class Master {
        int id;
        String kind;
        Text name;
        List<Integer> songs;
    }

    static class Seasonal {
        String item_type;
        int id;
    }

    static class Slide {
        String name, url;
    }

    static class Category {
        int id, position, status;
        Text name, description;
        String discount, tax;
    }

    static class Product {
        int id, category, position, photos, purchase_count;
        String sku, price, shipping;
        Text name, description;
    }

    static class Plan {
        int id, position, duration;
        String sku, price, discount, tax;
        Text name, duration_text, discount_text, description, offer;
    }

    static class HelpReason {
        String key, en, hi;
    }

    static class Ad {
        int id, duration;
        String name, redirect;
    }

    static class AdSettings {
        long video_add_duration, audio_add_min_duration;
        int audio_add_frequency;
    }

    static class Ads {
        AdSettings settings;
        List<Ad> audio, video;
    }

    static class Birthday {
        int song;
        Text title, wish;
    }

    static class SeedComment {
        int song;
        String username, date, comment;
        List<SeedComment> replies = new ArrayList<>();
    }

    String currency;
    int page_size, master_page_size;
    long token_lifetime_seconds;
    Map<String, String> referral;
    Birthday birthday;
    Map<String, Text> titles;
    List<Album> albums;
    List<Song> songs;
    List<Master> masters;
    Map<String, List<Seasonal>> seasonal;
    List<Slide> slider;
    List<Category> categories;
    List<Product> products;
    List<Plan> plans;
    List<HelpReason> help_reasons;
    Map<String, String> contact;
    Ads ads;
    List<SeedComment> comments;

    static Catalogue load(String baseUrl) {
        String json;
        try (InputStream in = Catalogue.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                Path file = Paths.get("stubs/backend", RESOURCE);
                json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return new Gson().fromJson(json.replace("{base}", baseUrl), Catalogue.class);
    }

    Album album(int id) {
        return albums.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    Song song(int id) {
        return songs.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    Master master(int id) {
        return masters.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    Product product(int id) {
        return products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    Category category(int id) {
        return categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    Plan plan(int id) {
        return plans.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    /** "AUDIO" or "VIDEO": a song is of its album's type. */
    String typeOf(Song s) {
        return album(s.album).type;
    }

    List<Song> songsOfType(String type) {
        return songs.stream().filter(s -> typeOf(s).equals(type)).collect(Collectors.toList());
    }

    List<Song> songsOfAlbum(int albumId, String type) {
        return songs.stream().filter(s -> s.album == albumId && typeOf(s).equals(type)).collect(Collectors.toList());
    }

    /** A singer's songs are those naming the singer; other masters list their songs. */
    List<Song> songsOfMaster(Master m, String type) {
        List<Song> all = m.songs == null
                ? songs.stream().filter(s -> s.singers.contains(m.id)).collect(Collectors.toList())
                : m.songs.stream().map(this::song).collect(Collectors.toList());
        return all.stream().filter(s -> type == null || typeOf(s).equals(type)).collect(Collectors.toList());
    }

    List<Master> mastersOfKind(String kind, String type) {
        return masters.stream().filter(m -> m.kind.equals(kind) && !songsOfMaster(m, type).isEmpty())
                .collect(Collectors.toList());
    }

    List<Album> albumsOfType(String type) {
        return albums.stream().filter(a -> a.type.equals(type)).collect(Collectors.toList());
    }

    List<Album> latestAlbums(String type) {
        return albums.stream().filter(a -> type == null || a.type.equals(type))
                .sorted(Comparator.comparing((Album a) -> a.released).reversed()).collect(Collectors.toList());
    }

    List<Album> popularAlbums(String type) {
        return albums.stream().filter(a -> a.popular && (type == null || a.type.equals(type))).collect(Collectors.toList());
    }

    HelpReason helpReason(String subject) {
        return help_reasons.stream()
                .filter(r -> subject.equalsIgnoreCase(r.en) || subject.equals(r.hi) || subject.equalsIgnoreCase(r.key))
                .findFirst().orElse(null);
    }
}
