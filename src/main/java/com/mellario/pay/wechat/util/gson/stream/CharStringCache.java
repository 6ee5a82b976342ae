package com.mellario.pay.wechat.util.gson.stream;

/**
 * Caches strings built from char ranges, keyed by a hash of their contents,
 * so equal ranges can share one String instance.
 */
final class CharStringCache{
	private final String[] cache;

	public CharStringCache(){
		// The size must stay a power of two, because the index is taken by masking with length - 1
		// rather than with a modulo.
		cache = new String[512];
	}

	public final String intern(char[] value, int offset, int count){
		int h = 0;
		int off = offset;
		int end = offset + count;

		while(off < end){
			h = 31 * h + value[off];
			++off;
		}

		// These shifts spread the high bits of the hash into the low bits, which the mask below
		// would otherwise discard.
		h ^= h >>> 20 ^ h >>> 12;
		h ^= h >>> 7 ^ h >>> 4;
		h &= this.cache.length - 1;
		String result = this.cache[h];
		// A slot keeps one string only, so a different string with the same index replaces it
		// rather than chaining.
		if(result != null && result.length() == count){
			for(int i = 0; i < count; ++i){
				if(result.charAt(i) != value[offset + i]){
					result = new String(value, offset, count);
					this.cache[h] = result;
					return result;
				}
			}
		} else{
			result = new String(value, offset, count);
			this.cache[h] = result;
		}

		return result;
	}
}
