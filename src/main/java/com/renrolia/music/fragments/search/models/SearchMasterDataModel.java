/*
 * Master entry with exactly the album entry's fields.
 */
package com.renrolia.music.fragments.search.models;

import java.io.Serializable;

public class SearchMasterDataModel extends SearchAlbumDataModel implements Serializable {

}
