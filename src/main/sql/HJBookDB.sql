-- The shipped book catalogue (assets HJBookDB0..HJBookDB3 are this database in four parts).
-- Tables exactly as BookDao.onCreate makes them; ck_BookUnit and ck_BookItem stay empty (the book
-- package fills them). The books are those the stand-in server serves (stubs/server/data/books.txt):
-- package versions and sizes in bytes are what stubs/server/WordServer.java answers for
-- /package/<bookid>/<version>.xml.zip and .res.zip.
-- Remake the parts (from the repository root):
--   f=$(mktemp -u) && sqlite3 "$f" < src/main/sql/HJBookDB.sql && split -n 4 -d -a 1 "$f" src/main/assets/HJBookDB && rm "$f"
BEGIN TRANSACTION;
CREATE TABLE IF NOT EXISTS [ck_BookItem] (ItemID integer PRIMARY KEY,BookID integer,UnitID integer,word varchar,wordID integer,wordDef varchar,wordAudio varchar,wordPic varchar,wordPhonetic varchar,sentenceID integer,sentence varchar,sentenceDef varchar,sentenceAudio varchar,sentenceMixedItems varchar);
CREATE TABLE IF NOT EXISTS [ck_BookUnit] (id integer PRIMARY KEY AUTOINCREMENT,bookid integer,unitid integer,unititemnum integer,unittitle varchar,unitindex integer);
CREATE TABLE IF NOT EXISTS [ck_Books] (bookid integer,bookname varchar,unitnum integer,bookitemnum integer,langs varchar,userID integer DEFAULT 0,sublangs varchar,bookMode integer,defaultAudioType integer,bookDownload integer DEFAULT 0,bookUnzip integer DEFAULT 0,bookZipSize integer DEFAULT 0,bookZipVersion integer DEFAULT 0,bookZipNewVersion integer DEFAULT 0,audioDownload integer DEFAULT 0,audioUnzip integer DEFAULT 0,audioZipSize integer DEFAULT 0,audioZipVersion integer DEFAULT 0,audioZipNewVersion integer DEFAULT 0,downloadQ integer DEFAULT 0,bookStatus integer DEFAULT 0,bookFinished integer DEFAULT 0,downloadTime date, isTryBook integer default 0,learnStatus integer default 0, thematicID integer, thematicName varchar, primary key (bookid, userID));
CREATE INDEX IF NOT EXISTS [ck_UserBookItemIndex] ON [ck_BookItem] ([bookid],[unitid]);
INSERT INTO ck_Books (bookid,bookname,unitnum,bookitemnum,langs,userID,sublangs,bookMode,defaultAudioType,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,learnStatus,thematicID,thematicName)
  VALUES (101,'Everyday English Starter',2,10,'en',0,'en',7,0,0,0,7211,0,1,0,0,86291,0,1,0,0,1,'日常英语');
INSERT INTO ck_Books (bookid,bookname,unitnum,bookitemnum,langs,userID,sublangs,bookMode,defaultAudioType,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,learnStatus,thematicID,thematicName)
  VALUES (102,'Travel English',2,8,'en',0,'en',3,0,0,0,5268,0,2,0,0,57403,0,1,0,0,2,'旅游英语');
INSERT INTO ck_Books (bookid,bookname,unitnum,bookitemnum,langs,userID,sublangs,bookMode,defaultAudioType,bookDownload,bookUnzip,bookZipSize,bookZipVersion,bookZipNewVersion,audioDownload,audioUnzip,audioZipSize,audioZipVersion,audioZipNewVersion,bookFinished,learnStatus,thematicID,thematicName)
  VALUES (103,'Exam Core Words',2,8,'en',0,'en',1,0,0,0,5373,0,1,0,0,58654,0,1,0,0,3,'考试词汇');
COMMIT;
