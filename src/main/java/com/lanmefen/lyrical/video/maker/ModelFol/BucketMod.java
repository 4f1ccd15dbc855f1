package com.lanmefen.lyrical.video.maker.ModelFol;

// one image folder of the media store, with the path of a picture in it
public class BucketMod {
    String id, name, path;

    public BucketMod(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
