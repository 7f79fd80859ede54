// Part of the API server stand-in: images under /img/ (the image base URLs of ApiUrls), from
// apidata/img/ when the file exists, else the placeholder PNG; size parameters are ignored.
package apiserver;

final class ImageApi {

    private ImageApi() {
    }

    static void register(Router r) {
        r.under("/img/", ImageApi::image);
    }

    static Reply image(Request req) throws Exception {
        String name = req.rest();
        byte[] img = name.matches(".+\\.(png|jpg)") ? Data.bytes("img/" + name) : null;
        if (img == null) {
            return Reply.bytes("image/png", Data.bytes("img/placeholder.png"));
        }
        return Reply.bytes(name.endsWith(".png") ? "image/png" : "image/jpeg", img);
    }
}
