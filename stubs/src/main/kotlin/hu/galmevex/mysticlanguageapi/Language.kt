// Stand-in for MysticLanguageAPI (hu.galmevex.mysticlanguageapi.Language): a language, named after its file (lang_hu).
package hu.galmevex.mysticlanguageapi

data class Language(val lang: String)
