CREATE TABLE doctor (
	email VARCHAR(255) NOT NULL PRIMARY KEY,
	password VARCHAR(255),
	name VARCHAR(255),
	suburb VARCHAR(255),
	twitter_id VARCHAR(255),
	specialty VARCHAR(255)
);

CREATE TABLE patient (
	email VARCHAR(255) NOT NULL PRIMARY KEY,
	name VARCHAR(255),
	age_group VARCHAR(255),
	suburb VARCHAR(255),
	twitter_id VARCHAR(255),
	password VARCHAR(255),
	gender VARCHAR(255)
);
