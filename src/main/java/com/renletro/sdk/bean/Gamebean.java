/*
 * Holds one game's id, name, type, download URL, image and size as strings; the download code
 * reads its name for the finish toast and its download URL as the file source. Accessors use
 * snake_case names such as getGame_soft_url, while the fields are camelCase.
 */
package com.renletro.sdk.bean;

import java.io.Serializable;

/**
 * 游戏的实体类
 */
public class Gamebean implements Serializable{

	private String gameId;
	private String gameName;
	private String gameType;
	private String gameSoftUrl;
	private String gameImg;
	private String gameSize;
	
	
	
	/**
	 * Accessor names carry the snake_case keys, not the field names, so renaming either side means
	 * keeping both consistent.
	 */
	public String getGame_id () {
		return gameId;
	}
	
	public String getGame_img () {
		return gameImg;
	}
	
	public String getGame_name () {
		return gameName;
	}
	
	public String getGame_size () {
		return gameSize;
	}
	
	/**
	 * DownloadStarter passes this value straight to FileDownloader as the URL to fetch.
	 */
	public String getGame_soft_url () {
		return gameSoftUrl;
	}
	
	public String getGame_type () {
		return gameType;
	}
	
	public void setGame_id (String gameId) {
		this.gameId = gameId;
	}
	
	public void setGame_img (String gameImg) {
		this.gameImg = gameImg;
	}
	
	public void setGame_name (String gameName) {
		this.gameName = gameName;
	}
	
	public void setGame_size (String gameSize) {
		this.gameSize = gameSize;
	}
	
	public void setGame_soft_url (String gameSoftUrl) {
		this.gameSoftUrl = gameSoftUrl;
	}
	
	public void setGame_type (String gameType) {
		this.gameType = gameType;
	}

	@Override
	public String toString() {
		// Labels use the snake_case accessor keys rather than the field names.
		return "Gamebean [game_id=" + gameId + ", game_name=" + gameName
				+ ", game_type=" + gameType + ", game_soft_url=" + gameSoftUrl
				+ ", game_img=" + gameImg + ", game_size=" + gameSize + "]";
	}

	
	
	
	
	
}
